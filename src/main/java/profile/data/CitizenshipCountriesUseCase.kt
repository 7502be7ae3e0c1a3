/*
 * Emits one list of citizenship countries with lowercased codes, all sorted by name, and with
 * favourites picked from the user's country placed in front.
 */
package profile.data

import app.myprofile.model.Citizenship
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import user.UserRepository

class CitizenshipCountriesUseCase(
	private val userRepository: UserRepository,
	private val profileRepository: ProfileRepository,
) {
	suspend fun observeCitizenshipCountries(): Flow<AllCitizenshipCountries> {
		return channelFlow {
			// Lowercasing lets the "sg" and "my" checks below match whatever case the repository
			// returns.
			val countries = profileRepository.loadRoleOptions()
				.map { country ->
					country.copy(
						code = country.code.lowercase()
					)
				}
			val sortedCountries = countries.sortedBy { it.name }

			if (userRepository.country.code == "sg") {
				// Singapore first, then Malaysia
				val favCountries = countries
					.filter { it.code == "sg" || it.code == "my" }
					.sortedWith(compareBy<Citizenship>({ it.code != "sg" }, { it.code != "my" }))

				// Favourites are added in front, not removed from the rest, so Singapore and
				// Malaysia appear again in the sorted part.
				trySend(
					AllCitizenshipCountries(
						favoriteSize = 2,
						countries = favCountries + sortedCountries
					)
				)
			} else {
				val favCountries = countries.filter { it.code == userRepository.country.code }

				trySend(
					AllCitizenshipCountries(
						favoriteSize = 1,
						countries = favCountries + sortedCountries
					)
				)
			}
		}
	}
}
