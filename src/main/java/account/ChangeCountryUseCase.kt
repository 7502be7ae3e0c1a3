package account

import com.dorvodex.android.ng.domain.Country
import user.UserRepository

/**
 * Makes the given country the selected one.
 */
class ChangeCountryUseCase(private val userRepository: UserRepository) {
    suspend fun execute(country: Country) {
        userRepository.setCountry(country)
    }
}
