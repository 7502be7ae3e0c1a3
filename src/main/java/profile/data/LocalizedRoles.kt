package profile.data

/** The industries and their roles, named in one locale. */
data class LocalizedRoles(val industries: List<LocalizedIndustryGroup>)

data class LocalizedIndustryGroup(val id: String, val name: String, val roles: List<LocalizedRole>)

data class LocalizedRole(val key: String, val name: String, val deprecated: Boolean)
