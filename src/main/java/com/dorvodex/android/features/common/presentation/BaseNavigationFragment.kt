package com.dorvodex.android.features.common.presentation

import androidx.fragment.app.Fragment
import com.dorvodex.android.ng.domain.Screen
import screens.ScreenProvider

/**
 * A screen shown inside the main navigation, named by the screen it reports.
 */
abstract class BaseNavigationFragment : Fragment(), ScreenProvider {
    abstract override val screen: Screen
}
