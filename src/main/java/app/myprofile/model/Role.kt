/*
 * Package-level role with a key, a deprecated flag and names, separate from Profile.Role.
 */
package app.myprofile.model

data class Role(
    val deprecated: Boolean,
    val key: String,
    val names: List<String>
)
