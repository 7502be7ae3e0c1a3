/*
 * Builds one comma-separated address line from a place's address parts and its country's display
 * name, leaving out parts that are null or empty.
 */
package app.format

import localization.findCountryName
import com.dorvodex.android.features.myprofile.data.model.aws.Place
import java.util.Locale

class AddressLineFormatter {

    fun formatAddress(place: Place): String {
        // The country code goes through findCountryName over all available locales, and distinct
        // keeps only the first of equal parts.
        return listOf(
            place.line1(),
            place.line2(),
            place.city(),
            place.region(),
            place.countryCode()?.let { code ->
                Locale.getAvailableLocales().toList().findCountryName(code)
            }
        )
            .filterNot { it.isNullOrEmpty() }
            .distinct()
            .joinToString(", ")
    }

}
