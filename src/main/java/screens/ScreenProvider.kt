package screens

import com.dorvodex.android.ng.domain.Screen

/**
 * A fragment that names the screen it shows.
 */
interface ScreenProvider {
    val screen: Screen
}
