package com.dorvodex.android.ng.domain

/**
 * The countries the app has a site for; code is the lower-case ISO country code.
 */
enum class Country(val code: String) {
    AR("ar"), AU("au"), BD("bd"), BR("br"), CA("ca"), CL("cl"), CO("co"), EC("ec"), ES("es"), FR("fr"),
    GB("gb"), HK("hk"), ID("id"), IE("ie"), IN("in"), MX("mx"), MY("my"), NZ("nz"), PE("pe"), PH("ph"),
    PT("pt"), TH("th"), US("us");

    companion object {
        fun fromCode(code: String?): Country? = entries.firstOrNull { it.code.equals(code, ignoreCase = true) }
    }
}
