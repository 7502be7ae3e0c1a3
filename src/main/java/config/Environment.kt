package config

import com.dorvodex.android.ng.application.App

/**
 * The site of the country the user chose: its id and the addresses of its pages.
 */
object Environment {
    val countryCode: String
        get() = App.get().userRepository.siteId

    val siteConfig: SiteConfig
        get() {
            val component = App.get()
            val country = component.userRepository.country
            return SiteConfig(
                privacyPolicyUrl = component.countryHelper.getPrivacyPolicyUrl(country),
                termOfServiceUrl = component.countryHelper.getTermOfServiceUrl(country),
            )
        }

    data class SiteConfig(val privacyPolicyUrl: String, val termOfServiceUrl: String)
}
