/*
 * Flattens localized industries into role rows and orders them; filtering drops deprecated roles
 * and duplicate keys and puts "other" last.
 */
package profile.data

import com.dorvodex.android.features.myprofile.domain.IndustryRoleData

class IndustryRoleMapper {
	@Suppress("SimplifiableCallChain")
	fun mapRoles(localizedRoles: LocalizedRoles, filtered: Boolean): List<IndustryRoleData> {
		val unsorted = localizedRoles.industries.flatMap { industry ->
			industry.roles
				.filter { !(it.deprecated && filtered) }
				.map { IndustryRoleData(industry.id, industry.name, it.key, it.name) }
		}
		return when (filtered) {
			// distinctBy keeps the first industry's copy of a shared key; unfiltered results keep
			// duplicates and sort by name.
			true -> unsorted.distinctBy { it.key }.sortedWith(::compareRoles)
			else -> unsorted.sortedBy { it.name }
		}
	}

	/** The roles without deprecated ones, sorted with "other" last; "other" only when [includeOther]. */
	fun filterAndOrder(localizedRoles: LocalizedRoles, includeOther: Boolean): List<IndustryRoleData> =
		mapRoles(localizedRoles, true).filter { includeOther || it.key != "other" }

	// The "other" role always goes last
	private fun compareRoles(a: IndustryRoleData, b: IndustryRoleData) = when {
		// For example, roles named Nurse and accountant plus the key other sort as accountant,
		// Nurse, other, since names compare ignoring case.
		a.key == "other" -> 1
		b.key == "other" -> -1
		else -> a.name.compareTo(b.name, ignoreCase = true)
	}
}
