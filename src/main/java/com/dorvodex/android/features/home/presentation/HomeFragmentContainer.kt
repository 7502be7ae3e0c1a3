/*
 * Hosts the home screen as a container fragment whose root child is SearchJobsFragment. It also
 * watches for the current user's sign-in state changing between visits. The last seen flag comes
 * from saved state, or from the current user, when the container is ready. It is saved again in
 * onSaveInstanceState. On resume, a changed flag triggers a home navigation event and an
 * auth-state record.
 */
package com.dorvodex.android.features.home.presentation

import com.dorvodex.android.R
import com.dorvodex.android.databinding.FragmentHomeBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.dorvodex.android.features.common.presentation.BaseContainerFragment

import app.navigation.NavigationDestination

import user.CurrentUserProvider

import kh.AuthStateTracker
import kh.EventBus
import kh.NavigateEvent
import kh.NavigationEvent

import lh.AuthState

class HomeFragmentContainer :
    BaseContainerFragment(R.id.search_box) {
    private var binding: FragmentHomeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null outside
     * that window.
     */
    private val itemBinding get() = binding!!
    private var wasAuthenticated = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(layoutInflater, container, false)

        return itemBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Example: the flag is false and the user has since signed in, so the change is reported
        // once and the flag becomes true. Later resumes skip this until the state flips again.
        if (wasAuthenticated != CurrentUserProvider.currentUser().isAuthenticated()) {
            reportAuthChange()
        }
    }

    private fun reportAuthChange() {
        // The flag is updated first, so the state sent below matches the current user.
        wasAuthenticated = CurrentUserProvider.currentUser().isAuthenticated()

        val authState = if (wasAuthenticated) AuthState.SignedIn else AuthState.SignedOut

        val destination = NavigationDestination.Home
        EventBus.dispatch(NavigateEvent(destination), SignedInPredicate)

        AuthStateTracker.track(authState, destination)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SIGNED_IN_FLAG, wasAuthenticated)
    }

    override fun createRootFragment(): Fragment = SearchJobsFragment()

    override fun onContainerReady(savedInstanceState: Bundle?) {
        // The saved value wins when present. With no bundle or no key, the current user's state is
        // used.
        wasAuthenticated = savedInstanceState?.getBoolean(SIGNED_IN_FLAG, CurrentUserProvider.currentUser().isAuthenticated())
            ?: CurrentUserProvider.currentUser().isAuthenticated()
    }

    /**
     * Accepts only events that are AuthState instances. It is passed as the filter argument of
     * EventBus.dispatch.
     */
    private object SignedInPredicate : (NavigationEvent) -> Boolean {
        override fun invoke(event: NavigationEvent): Boolean {
            return event is AuthState
        }
    }

    companion object {
        const val SIGNED_IN_FLAG = "isUserAuthenticated"
    }
}
