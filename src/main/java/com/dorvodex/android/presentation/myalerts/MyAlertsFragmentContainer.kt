/*
 * Shows either the saved alerts list or a signed-out prompt, depending on whether the current user
 * is authenticated. When the container is ready it sets the title, then showAlertsOrSignIn picks
 * the class and resets the root only if that class is not already in the back stack. Auth results
 * rerun the same check, so signing in or out swaps the content, while a repeated check with an
 * unchanged state leaves it alone.
 */
package com.dorvodex.android.presentation.myalerts

import android.os.Bundle
import com.dorvodex.android.R
import com.dorvodex.android.databinding.ContainerFragmentWithActionBarBinding
import com.dorvodex.android.features.auth.domain.AuthResult
import com.dorvodex.android.features.auth.presentation.SignedOutFragment
import com.dorvodex.android.features.common.presentation.BaseContainerFragment
import com.dorvodex.android.features.savedalerts.presentation.SavedAlertsFragment
import com.dorvodex.android.ng.domain.Screen
import user.CurrentUserProvider

class MyAlertsFragmentContainer : BaseContainerFragment(R.layout.container_fragment_with_action_bar, R.id.fragmentLayout) {

    private fun showAlertsOrSignIn() {
        val clazz = if (CurrentUserProvider.currentUser().isAuthenticated())
            SavedAlertsFragment::class
        else
            SignedOutFragment::class

        // An auth result that leaves the user signed in finds SavedAlertsFragment already present,
        // so the existing content and its back stack are kept.
        if (!containsInBackStack(clazz)) {
            resetRoot(createRootFragment())
        }
    }

    // Must choose the same class as showAlertsOrSignIn; otherwise containsInBackStack never matches
    // and the content is recreated on every call.
    override fun createRootFragment() = if (CurrentUserProvider.currentUser().isAuthenticated())
        SavedAlertsFragment()
    else
        SignedOutFragment.newInstance(
                drawableRes = R.drawable.illust_alerts_emptystate,
                messageTitle = resources.getString(R.string.alerts_live_here),
                messageText = resources.getString(R.string.signed_out_for_alerts_message),
                screen = Screen.SavedAlerts
        )

    override fun onContainerReady(savedInstanceState: Bundle?) {
        // Binds to the already inflated view instead of inflating a new layout.
        ContainerFragmentWithActionBarBinding.bind(requireView()).authContainerTitle.text = resources.getString(R.string.my_alerts)

        showAlertsOrSignIn()
    }

    override fun onAuthResult(result: AuthResult) {
        // The result itself is ignored; the choice re-reads CurrentUserProvider.
        showAlertsOrSignIn()
    }
}
