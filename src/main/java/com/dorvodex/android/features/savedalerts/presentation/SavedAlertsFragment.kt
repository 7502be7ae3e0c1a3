/*
 * Hosts the saved-alerts screen. When the fragment is created, it fills its injected fields from
 * the Hilt component and registers the fragment, list, store-loader and router interactors with
 * the lifecycle manager. Once that is done, it inflates the view binding and attaches itself to
 * the manager after the view exists. The inner view holder builds the empty-state screen, busy
 * indicator and section manager from the binding.
 */
package com.dorvodex.android.features.savedalerts.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import alertsinjection.SavedAlertsFragmentInjector
import client.mobile.app.common.dependencies.SavedAlertsDependency
import client.mobile.app.features.busystate.presentation.BusyIndicator
import client.mobile.app.features.savedalerts.interactors.FragmentInteractor
import client.mobile.app.features.savedalerts.interactors.SavedAlertListInteractor
import client.mobile.app.features.savedalerts.interactors.SavedAlertsStoreLoader
import com.dorvodex.android.R
import com.dorvodex.android.databinding.FragmentSavedAlertsBinding
import com.dorvodex.android.features.common.presentation.BaseNavigationFragment
import com.dorvodex.android.features.common.presentation.SavedEmptyContentScreen
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.lifecycle.LifecycleManager
import com.dorvodex.android.ng.lifecycle.LifecycleViewHolder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import javax.inject.Inject

class SavedAlertsFragment : BaseNavigationFragment() {

    @Inject
    lateinit var savedAlertListInteractor: SavedAlertListInteractor
    @Inject
    lateinit var fragmentInteractor: FragmentInteractor
    @Inject
    lateinit var savedAlertsDependency: SavedAlertsDependency
    @Inject
    lateinit var lifecycleManager: LifecycleManager
    @Inject
    lateinit var savedAlertsStoreLoader: SavedAlertsStoreLoader
    @Inject
    lateinit var router: FragmentDelegateRouter

    private var binding: FragmentSavedAlertsBinding? = null
    /**
     * Gives non-null view access only between onCreateView and onDestroyView; outside that window
     * the !! throws a NullPointerException.
     */
    private val itemBinding get() = binding!!

    override val screen = Screen.SavedAlerts
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (FragmentComponentManager(this).generatedComponent() as SavedAlertsFragmentInjector).injectSavedAlertsFragment(this)
        lifecycleManager.replaceInteractorsVarargs(
                fragmentInteractor,
                savedAlertListInteractor,
                savedAlertsStoreLoader,
                router
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View {
        binding = FragmentSavedAlertsBinding.inflate(inflater, container, false)
        // Returns the root of the binding just stored, so itemBinding is valid from here on.
        return itemBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super.onViewCreated, when the binding is already set.
        lifecycleManager.attachFragment(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared to drop references to the
        // destroyed views; a later itemBinding read throws.
        binding = null
    }

    // The views used below come from this fragment's binding, so none of these members may be read
    // before the view exists.
    inner class SavedAlertsViews : LifecycleViewHolder() {
        val emptyScreen: SavedEmptyContentScreen by lifecycleLazy {
            SavedEmptyContentScreen(itemBinding.savedAlertEmptyScreen,
                    R.drawable.illust_alerts_emptystate,
                    R.string.havent_saved_searches,
                    R.string.empty_searches_message
            )
        }
        val loadingIndicator: BusyIndicator by lifecycleLazy {
            BusyIndicator(itemBinding.savedAlertsLoading)
        }
        /**
         * Takes emptyScreen as an argument, so creating the section manager also reads that
         * property.
         */
        val sectionManager: SavedAlertSectionManager by lifecycleLazy {
            SavedAlertSectionManager(
                    itemBinding.savedAlertList,
                    itemBinding.savedAlertInstruction,
                    emptyScreen
            )
        }
    }
}
