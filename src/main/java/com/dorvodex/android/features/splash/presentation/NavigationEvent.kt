/*
 * Lists the places the router can go after start-up as cases of one sealed class. CountrySelection
 * carries both the selected and the detected country, and Branch carries a link uri.
 */
package com.dorvodex.android.features.splash.presentation

import android.net.Uri
import com.dorvodex.android.ng.domain.Country

/**
 * Where the route goes next, as RouterViewModel decides it.
 */
sealed class NavigationEvent {
    data class CountrySelection(val selected: Country, val detected: Country) : NavigationEvent()
    object Gdpr : NavigationEvent()
    object Pdpa : NavigationEvent()
    data class Branch(val uri: Uri) : NavigationEvent()
    object Home : NavigationEvent()
    object Onboarding : NavigationEvent()
    object Idle : NavigationEvent()
    object ForceUpdate : NavigationEvent()
}
