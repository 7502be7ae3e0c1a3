package profile.data

/** The industries (groups) with their roles, as the work-experience form offers them. */
data class RoleCatalog(val groups: List<Group>?) {
    data class Group(val id: String, val name: String, val roles: List<Role>)

    data class Role(val id: String, val name: String)
}
