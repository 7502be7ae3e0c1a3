package countrydetection

import com.dorvodex.android.ng.domain.Country
import geolocation.CountryResult
import java.util.Locale
import preferences.AppPreferences
import user.UserRepository

/**
 * Detects the country from the device locale. Gives DetectedCountryResult when it is a supported
 * country other than the selected one and the country dialog was not shown yet, else
 * NoCountryResult.
 */
class CountryDetectionUseCase(
    private val userRepository: UserRepository,
    private val appPreferences: AppPreferences,
    private val deviceLocale: () -> Locale = { Locale.getDefault() }
) {
    suspend fun execute(): CountryResult {
        if (appPreferences.isCountryDialogShown()) return CountryResult.NoCountryResult
        val detected = Country.fromCode(deviceLocale().country) ?: return CountryResult.NoCountryResult
        return if (detected != userRepository.getCountry()) {
            CountryResult.DetectedCountryResult(detected)
        } else {
            CountryResult.NoCountryResult
        }
    }
}
