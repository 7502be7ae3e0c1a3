/*
 * Pairs a role string with an industry string, listed in Profile.selectedRoles.
 */
package app.myprofile.model

data class RolePreference(
    val role: String,
    val industry: String
)
