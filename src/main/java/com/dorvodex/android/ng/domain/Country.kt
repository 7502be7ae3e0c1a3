package com.dorvodex.android.ng.domain

import com.dorvodex.android.R
import java.util.Locale

/**
 * The countries the app has a site for; code is the lower-case ISO country code.
 */
enum class Country(val code: String) {
    AR("ar"), AU("au"), BD("bd"), BR("br"), CA("ca"), CL("cl"), CO("co"), EC("ec"), ES("es"), FR("fr"),
    GB("gb"), HK("hk"), ID("id"), IE("ie"), IN("in"), MX("mx"), MY("my"), NZ("nz"), PE("pe"), PH("ph"),
    PT("pt"), TH("th"), US("us");

    /** The icon shown for the country (one flag icon serves every country here). */
    val iconRes: Int get() = R.drawable.ic_country_flag

    /** The country's name, e.g. "Australia". */
    val nameRes: Int
        get() = when (this) {
            AR -> R.string.country_name_ar; AU -> R.string.country_name_au; BD -> R.string.country_name_bd
            BR -> R.string.country_name_br; CA -> R.string.country_name_ca; CL -> R.string.country_name_cl
            CO -> R.string.country_name_co; EC -> R.string.country_name_ec; ES -> R.string.country_name_es
            FR -> R.string.country_name_fr; GB -> R.string.country_name_gb; HK -> R.string.country_name_hk
            ID -> R.string.country_name_id; IE -> R.string.country_name_ie; IN -> R.string.country_name_in
            MX -> R.string.country_name_mx; MY -> R.string.country_name_my; NZ -> R.string.country_name_nz
            PE -> R.string.country_name_pe; PH -> R.string.country_name_ph; PT -> R.string.country_name_pt
            TH -> R.string.country_name_th; US -> R.string.country_name_us
        }

    /** The locale of the country's site, e.g. en_AU or pt_BR. */
    val locale: Locale
        get() = when (this) {
            AR, CL, CO, EC, ES, MX, PE -> Locale("es", code.uppercase())
            BR, PT -> Locale("pt", code.uppercase())
            FR -> Locale("fr", code.uppercase())
            ID -> Locale("id", code.uppercase())
            TH -> Locale("th", code.uppercase())
            else -> Locale("en", code.uppercase())
        }

    companion object {
        fun fromCode(code: String?): Country? = entries.firstOrNull { it.code.equals(code, ignoreCase = true) }
    }
}
