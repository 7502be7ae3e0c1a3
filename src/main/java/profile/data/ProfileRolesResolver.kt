package profile.data

import app.myprofile.model.Roles
import logging.Logger
import user.UserRepository
import java.util.Locale
import kotlinx.coroutines.CancellationException

class ProfileRolesResolver(
	private val profileRepository: ProfileRepository,
	private val userRepository: UserRepository
) {
	/**
	 * Any failure other than cancellation, including the checks below, is logged and returns null.
	 */
	suspend fun resolveRoles(
		locale: Locale
	): LocalizedRoles? = try {
		val siteId = userRepository.siteId
		val roles = profileRepository.findRole(siteId)

		// The current site must appear in the roles payload.
		check(roles.siteIds.contains(siteId)) {
			"$siteId not found in ${roles.siteIds}"
		}

		// Exact locale first, then the same language, then the country's fallback locale
		val current = buildRoles(roles) { it == locale }
		if (current.industries.isNotEmpty()) {
			current
		} else {
			// Matches by language alone, e.g. an en_GB request accepts en_AU names.
			val language = buildRoles(roles) { it.language == locale.language }
			if (language.industries.isNotEmpty()) {
				language
			} else {
				// A null country locale throws, so the result is null.
				val fallbackLocale = userRepository.country.locale
				requireNotNull(fallbackLocale) { "Fallback locale is null for ${userRepository.country.code}" }
				val filtered = buildRoles(roles) { it == fallbackLocale }
				check(filtered.industries.isNotEmpty()) { "Filtered roles is empty for $siteId" }
				filtered
			}
		}
	} catch (e: CancellationException) {
		throw e
	} catch (e: Exception) {
		Logger.d(e, "Unable to get roles for profile")
		null
	}

	/**
	 * The industries with their roles as the sections and options of the role preferences, null
	 * when they cannot be had.
	 */
	suspend operator fun invoke(locale: Locale): FieldSections? = resolveRoles(locale)?.let { roles ->
		FieldSections(roles.industries.map { industry ->
			FieldSections.Section(industry.id, industry.roles.map { FieldOption(it.key, it.name) })
		})
	}

	/**
	 * Drops nameless roles and groups lacking an id or named roles, so no industries means no
	 * match.
	 */
	private fun buildRoles(
		roles: Roles,
		matchesLocale: (Locale) -> Boolean
	) = LocalizedRoles(
		industries = roles.industries
			.map { industry ->
				LocalizedIndustryGroup(
					id = industry.id,
					name = industry.names
						.firstOrNull { matchesLocale(it.locale) }
						?.value.orEmpty(),
					roles = industry
						.roles
						.map { role ->
							LocalizedRole(
								key = role.key,
								name = role.names
									.firstOrNull { matchesLocale(it.locale) }
									?.value.orEmpty(),
								deprecated = role.deprecated
							)
						}
						.filter { it.name.isNotEmpty() }
				)
			}
			.filter { it.id.isNotEmpty() && it.roles.isNotEmpty() }
	)
}
