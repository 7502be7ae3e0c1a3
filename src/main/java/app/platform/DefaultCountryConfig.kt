/*
 * Supplies a fixed list of supported countries, maps each one to its code and builds an HTTPS base
 * URL per country for the job board host.
 */
package app.platform

import app.domain.CountryRepository
import app.features.FeatureFlagRepository
import com.dorvodex.android.ng.domain.Country

class DefaultCountryConfig(private val featureManager: FeatureFlagRepository) : CountryRepository() {
    override fun getCountries() = listOf(
        Country.AR, Country.AU, Country.BD, Country.BR, Country.CA, Country.CL, Country.CO,
        Country.EC, Country.ES, Country.FR, Country.GB, Country.HK, Country.ID, Country.IE, Country.IN,
        Country.MX, Country.MY, Country.NZ, Country.PE, Country.PH, Country.PT, Country.TH, Country.US,
    )

    override fun getCountryCode(country: Country) = country.code

    override fun buildBaseUrl(country: Country): String {
        val domain = if (country.code == "gb") "uk" else country.code.lowercase()
        return "https://$domain.jobboard.example"
    }

    private var enabled = false
    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

}
