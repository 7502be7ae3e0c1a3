/*
 * Sends a screen view for its fragment through ScreenViewTracking.
 */
package client.mobile.app.features.savedalerts.interactors

import com.dorvodex.android.analytics.behaviour.ScreenViewTracking
import com.dorvodex.android.features.common.presentation.BaseNavigationFragment
import common.core.app.arch.interactors.Interactor

/**
 * Reports the screen as viewed each time it starts.
 */
class FragmentInteractor(private val fragment: BaseNavigationFragment) : Interactor {
    override fun onStart() {
        // Runs on every start, so coming back to the screen counts as another view.
        ScreenViewTracking.trackScreenView(fragment, fragment.screen)
    }
}
