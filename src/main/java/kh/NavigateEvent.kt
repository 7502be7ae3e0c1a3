package kh

import app.navigation.NavigationDestination

/**
 * Asks the main navigation to show destination.
 */
data class NavigateEvent(val destination: NavigationDestination) : NavigationEvent
