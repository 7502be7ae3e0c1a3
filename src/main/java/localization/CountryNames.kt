package localization

import java.util.Locale
import java.util.MissingResourceException

/** The name of the country with this ISO 3166 alpha-3 or alpha-2 code, null when none has it. */
fun List<Locale>.findCountryName(code: String): String? =
    firstOrNull { it.country.isNotEmpty() && (it.iso3() == code.uppercase() || it.country == code.uppercase()) }?.displayCountry

/** The ISO 3166 alpha-3 code of the country with this code or English name, null when none has it. */
fun List<Locale>.findCountryCode(name: String): String? =
    firstOrNull { it.country.isNotEmpty() && (it.iso3() == name.uppercase() || it.getDisplayCountry(Locale.ENGLISH).equals(name, ignoreCase = true)) }
        ?.iso3()

private fun Locale.iso3(): String? = try {
    isO3Country
} catch (e: MissingResourceException) {
    null
}
