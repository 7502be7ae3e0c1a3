/*
 * Holds the base URLs for the five services the app calls.
 */
package app.features

data class NetworkConfig(
        val apiBaseUrl: String,
        val supraBaseUrl: String,
        val rolesBaseUrl: String,
        val bffBaseUrl: String,
        val awsBaseUrl: String
)
