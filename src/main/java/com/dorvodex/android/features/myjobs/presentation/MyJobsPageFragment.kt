/*
 * Fragment that shows one page of the My jobs pager, either the saved list or the applied list,
 * chosen by the tab name in its arguments. It builds a Compose view for that page and handles the
 * page's events. Saved jobs arrive through LiveData, and applied jobs through a flow collected
 * while the view is started. Both list view models are scoped to this fragment. The sign-in and
 * sign-up actions go to a tabs view model owned by the fragment two levels up. A video screening
 * returned with RESULT_OK reloads the applied list.
 */
package com.dorvodex.android.features.myjobs.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.browser.CustomTabsLauncher
import app.features.FeatureFlag
import appliedjobs.AppliedJobsEvent
import com.dorvodex.android.R
import com.dorvodex.android.analytics.behaviour.ScreenViewTracking
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.myjobs.presentation.viewmodel.AppliedJobsViewModel
import com.dorvodex.android.features.video.VideoRecordingResponseActivity
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.presentation.activities.NavigationActivity
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import kotlinx.coroutines.launch
import myjobs.JobTab
import theme.AppTheme
import tracking.Analytics
import com.dorvodex.android.features.myjobs.presentation.viewmodel.MyJobsViewModel as MyJobsTabsViewModel

/**
 * One page of the My jobs tab: the saved jobs or the applied jobs.
 */
class MyJobsPageFragment : Fragment() {

    /**
     * Read from the arguments on every access. valueOf throws on a name that is not a JobTab, and
     * the !! throws when the argument is missing, so instances must come from newInstance.
     */
    private val tab: JobTab
        get() = JobTab.valueOf(requireArguments().getString(ARG_TAB)!!)

    /**
     * Calls requireActivity(), so it may only be evaluated after attach; the lazy viewModels
     * delegates ensure this by asking for it on first view model access.
     */
    private val viewModelFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(requireActivity(), defaultViewModelProviderFactory)

    /**
     * Both view models are lazy, and only the one for this page's tab is normally touched. The
     * applied one is also reached from the video screening result callback.
     */
    private val savedJobsViewModel: MyJobsViewModel by viewModels(factoryProducer = { viewModelFactory })
    private val appliedJobsViewModel: AppliedJobsViewModel by viewModels(factoryProducer = { viewModelFactory })

    /**
     * The tab host's view model, kept by the container (the parent of the pager's fragment).
     */
    private val tabsViewModel: MyJobsTabsViewModel by viewModels({ requireParentFragment().requireParentFragment() })

    /** A submitted video screening changes the application: the applied list is loaded again. */
    private val videoScreening = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) appliedJobsViewModel.loadData()
    }

    /**
     * A restored view model keeps its state, so the Initial check skips the load after a
     * configuration change. Only the saved tab loads from here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new view model (first visit, or the tab came back after the bottom navigation removed it) loads its list.
        if (tab == JobTab.SavedJobs && savedJobsViewModel.viewState.value == MyJobsViewState.Initial) {
            // Starts the saved list for this view model; the applied list is not loaded from this
            // fragment's onCreate.
            savedJobsViewModel.changeScreen(JobTab.SavedJobs)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed, even if the ComposeView is not detached first.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // The tab does not change for an instance, so each composition shows one page
                    // only.
                    when (tab) {
                        JobTab.SavedJobs -> SavedJobsPage(savedJobsViewModel)
                        JobTab.AppliedJobs -> {
                            // Starts as false, so the applied page first renders without video
                            // screening cards; it recomposes once the feature flag has been read.
                            val videoScreeningEnabled by produceState(false) {
                                value = App.get().featureManager.isEnabled(FeatureFlag.VIDEO_SCREENING)
                            }
                            AppliedJobsPage(
                                viewModel = appliedJobsViewModel,
                                signedOutState = tabsViewModel.jobs,
                                onStatusHelpClick = { startActivity(HelpActivity.newIntent(requireContext())) },
                                videoScreeningEnabled = videoScreeningEnabled,
                                onVideoScreeningClick = { job ->
                                    videoScreening.launch(
                                        VideoRecordingResponseActivity.newIntent(requireContext(), job.content.id, job.content.title, job.content.company)
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved events are LiveData bound to the view lifecycle. Applied events are a flow
        // collected only between STARTED and STOPPED, and collection restarts on each start.
        if (tab == JobTab.SavedJobs) {
            savedJobsViewModel.events.observe(viewLifecycleOwner, ::onSavedJobsEvent)
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    appliedJobsViewModel.events.collect(::onAppliedJobsEvent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from a job detail counts as a new screen view.
        ScreenViewTracking.trackScreenView(this, if (tab == JobTab.SavedJobs) Screen.SavedJobs else Screen.AppliedJobs)
    }

    private fun onSavedJobsEvent(event: MyJobsEvent) {
        when (event) {
            is MyJobsEvent.OpenJobDetail -> JobDetailActivity.start(requireContext(), event.jobId, null)
            // Selecting the home item on the bottom navigation switches tabs. Nothing happens when
            // the host is not a NavigationActivity or its binding is null.
            MyJobsEvent.BrowseJobs ->
                (activity as? NavigationActivity)?.binding?.navigation?.selectedItemId = R.id.navHome
            is MyJobsEvent.SignIn -> tabsViewModel.onLogInClicked()
            is MyJobsEvent.SignUp -> tabsViewModel.onCreateAccountClicked()
            is MyJobsEvent.OpenUrl ->
                CustomTabsLauncher(requireActivity(), Analytics(App.get().analyticsLogger())).openInCustomTab(event.uri)
            // These events need no action on this screen.
            MyJobsEvent.Dismiss, MyJobsEvent.Back -> Unit
        }
    }

    private fun onAppliedJobsEvent(event: AppliedJobsEvent) {
        when (event) {
            is AppliedJobsEvent.OpenJob -> JobDetailActivity.start(requireContext(), event.jobId, null)
            // Retry reloads through the same call used after a submitted video screening.
            AppliedJobsEvent.Retry -> appliedJobsViewModel.loadData()
        }
    }

    companion object {
        /**
         * Holds JobTab.name, the form the tab property passes to valueOf.
         */
        private const val ARG_TAB = "tab"

        /**
         * Stores the enum name, for example "AppliedJobs", which the tab property turns back into
         * JobTab.AppliedJobs.
         */
        fun newInstance(tab: JobTab) = MyJobsPageFragment().apply { arguments = bundleOf(ARG_TAB to tab.name) }
    }
}
