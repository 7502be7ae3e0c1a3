package geolocation

import com.dorvodex.android.ng.domain.Country

/**
 * The outcome of country detection.
 */
sealed class CountryResult {
    /** A supported country other than the selected one was detected. */
    data class DetectedCountryResult(val country: Country) : CountryResult()
    object NoCountryResult : CountryResult()
}
