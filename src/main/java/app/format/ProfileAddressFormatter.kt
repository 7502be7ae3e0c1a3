/*
 * Turns a place into a single comma-separated address line, ending with the country name looked up
 * from its code.
 */
package app.format

import localization.findCountryName
import com.dorvodex.android.features.myprofile.data.model.aws.Place
import java.util.Locale

class ProfileAddressFormatter {

    fun formatAddress(place: Place): String {
        // Null and empty parts are dropped, and distinct keeps one copy of repeats, so a city
        // equal to its region appears once.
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
