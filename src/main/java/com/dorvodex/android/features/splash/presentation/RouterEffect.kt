package com.dorvodex.android.features.splash.presentation

import android.net.Uri
import com.dorvodex.android.ng.domain.Country

/**
 * What RouterActivity does for each step of the route.
 */
sealed class RouterEffect {
    /** countries holds the selected and the detected country. */
    data class ShowCountryConfirmation(val countries: List<Country>, val selected: Country) : RouterEffect()
    data class OpenUrl(val url: Uri) : RouterEffect()
    object OpenNavigation : RouterEffect()
    object OpenNavigationWithIntent : RouterEffect()
    object ShowPdpa : RouterEffect()
    object ShowGdpr : RouterEffect()
    object OpenNavigationActivity : RouterEffect()
    object OpenForceUpdate : RouterEffect()
}
