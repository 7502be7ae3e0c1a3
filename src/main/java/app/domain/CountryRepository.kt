package app.domain

import com.dorvodex.android.ng.domain.Country

/**
 * The countries the app offers and the site address of each.
 */
abstract class CountryRepository {
    abstract fun getCountries(): List<Country>

    abstract fun getCountryCode(country: Country): String

    abstract fun buildBaseUrl(country: Country): String

    abstract fun setEnabled(enabled: Boolean)

    /**
     * The user may pick a country only when more than one is offered.
     */
    fun allowsCountrySelection(): Boolean = getCountries().size > 1

    fun findCountry(code: String?): Country? = getCountries().firstOrNull { getCountryCode(it).equals(code, ignoreCase = true) }
}
