/*
 * Groups industry groups under one id, together with a list of site ids.
 */
package app.myprofile.model

data class Roles(
    val id: String,
    val industries: List<IndustryGroup>,
    val siteIds: List<String>
)
