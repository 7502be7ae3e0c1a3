/*
 * Shows the user's saved jobs list and keeps it loaded. onCreate injects the fragment first, then
 * its Dependencies holder, and only then reads the injected interactors, so that order must hold.
 * Dependencies registers the view pieces (empty state, list presenter and a state layout) that are
 * built from this fragment's synthetic views. Loading starts in onViewCreated with a
 * FetchSavedJobsEvent, and the error view's retry posts the same event again.
 */
package com.dorvodex.android.features.myjobs.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvodex.android.R
import com.dorvodex.android.analytics.GaTracking
import com.dorvodex.android.common.events.EventHelper
import com.dorvodex.android.common.events.dispatchEvent
import com.dorvodex.android.di.components.SavedJobsComponent
import com.dorvodex.android.features.common.presentation.BaseNavigationFragment
import com.dorvodex.android.features.common.presentation.ErrorState
import com.dorvodex.android.features.common.presentation.EmptyState
import com.dorvodex.android.features.common.presentation.StateLayout
import com.dorvodex.android.features.jobs.interactors.JobStoresEventManager
import com.dorvodex.android.features.myjobs.events.FetchSavedJobsEvent
import com.dorvodex.android.features.myjobs.interactors.QuickApplyInteractor
import com.dorvodex.android.features.myjobs.interactors.SavedJobUserBehaviourTracker
import com.dorvodex.android.features.myjobs.interactors.SavedJobsContentInteractor
import com.dorvodex.android.features.myjobs.interactors.SavedJobsInteractor
import com.dorvodex.android.features.navigation.QuickApplyViewedProducer
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import com.dorvodex.android.features.reminder.interactors.MyJobsApplyReminderInteractor
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePages
import com.dorvodex.android.ng.lifecycle.ComponentLifecycle
import com.dorvodex.android.ng.lifecycle.LifecycleComponents
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_saved_jobs.*

/**
 * Encapsulates all the related logic to provide the functionality of the Saved jobs UI.
 */
class SavedJobsFragment : BaseNavigationFragment() {
    @Inject
    lateinit var eventHelper: EventHelper

    @Inject
    internal lateinit var injector: SavedJobsComponent.Injector

    @Inject
    lateinit var components: Dependencies

    override val screen: Screen = Screen.SavedJobs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fills the @Inject fields, including injector and components, so the two lines after
        // it would hit uninitialized lateinit fields if it moved below them.
        AndroidSupportInjection.inject(this)
        // This fills the injected delegates of Dependencies, which must happen before
        // quickApplyInteractor is read on the next line.
        injector.inject(components)
        components.quickApplyInteractor.setSourcePage(SourcePages.SavedJobs)
        // State is restored only after every interactor has been injected and the source page has
        // been set.
        components.restoreState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_saved_jobs, container, false)

    override fun onStart() {
        super.onStart()
        // This runs on every start, not once, so the reminder check repeats each time the user
        // returns to this screen.
        components.applyReminderInteractor.checkApplyReminder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GaTracking.trackScreen(GaTracking.Screens.SavedJobs)
        // The fetch is dispatched together with the MyJobs screen value rather than SavedJobs.
        dispatchEvent(
            FetchSavedJobsEvent(),
            QuickApplyViewedProducer.Screen.MyJobs
        )
    }

    // The safe cast makes this a no-op when the parent fragment is missing or is not a
    // MyJobsFragmentContainer.
    fun refreshMyJobs() {
        (parentFragment as? MyJobsFragmentContainer)
            ?.refresh()
    }

    /**
     * A Dependency injector for the [SavedJobsFragment], providing dependencies and references
     * required to manage the presentation logic.
     */
    inner class Dependencies(
        lifecycle: ComponentLifecycle
    ) : LifecycleComponents(lifecycle) {
        /**
         * Init blocks and property initializers run in declaration order: the empty state
         * registers first, then recyclerPresenter and stateLayout, and only then does initialize()
         * run.
         */
        init {
            // The empty state only needs to be registered; no reference to it is kept.
            viewComponent {
                EmptyState(
                    myJobsEmptyLayout,
                    R.drawable.illust_savedjobs_emptystate,
                    R.string.havent_saved_jobs,
                    R.string.empty_saved_jobs_message
                )
            }
        }

        /**
         * Being an inner class lets these lambdas reach the fragment's synthetic view properties.
         */
        val recyclerPresenter = viewComponent {
            savedJobsRecyclerView
                .let(::RecyclerPresenter)
        }

        val stateLayout = viewComponent {
            val recyclerView = savedJobsRecyclerView
            val emptyState = myJobsEmptyLayout
            val errorState = myJobsError.let {
                // The retry action posts a fresh FetchSavedJobsEvent, the same event as the first
                // load, so a retry repeats the original fetch.
                ErrorState(it) {
                    eventBus().post(FetchSavedJobsEvent())
                }
            }
            // The loading view is passed last, after the list, empty and error views.
            StateLayout(recyclerView, emptyState, errorState, savedJobsLoading)
        }

        init {
            initialize()
        }

        /**
         * These delegates are only filled by injector.inject(components) in the fragment's
         * onCreate.
         */
        var quickApplyInteractor: QuickApplyInteractor by injected()
        var jobStoresManager: JobStoresEventManager by injected()
        var savedJobsInteractor: SavedJobsInteractor by injected()
        var savedJobContentInteractor: SavedJobsContentInteractor by injected()
        var applyReminderInteractor: MyJobsApplyReminderInteractor by injected()
        var savedJobsUserBehaviourTracker: SavedJobUserBehaviourTracker by injected()
        var router: FragmentDelegateRouter by injected()
    }
}
