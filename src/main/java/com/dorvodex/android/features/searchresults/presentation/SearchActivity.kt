/*
 * Reads the SearchInputs from its intent, records a results screen view and builds a
 * NavGraphBuilderContext from this activity's collaborators. It then starts the search graph at
 * SearchResultsScreen with those inputs. createIntent is the one place that writes the extra
 * onCreate reads.
 */
package com.dorvodex.android.features.searchresults.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat
import app.browser.CustomTabsLauncher
import com.dorvodex.android.analytics.behaviour.ScreenViewTracking
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.ng.domain.Screen
import graph.NavGraphBuilderContext
import graph.NotificationRegistrar
import java.time.Clock

/**
 * Hosts the search graph, started on the results of the search it is given.
 */
class SearchActivity : Hilt_SearchActivity() {
    /**
     * These three must be set before onCreate builds the graph context; reading one unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clock: Clock
    lateinit var customTabsLauncher: CustomTabsLauncher
    lateinit var notificationRegistrar: NotificationRegistrar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra makes requireNotNull throw IllegalArgumentException with this message,
        // so the activity cannot start without a search.
        val inputs = requireNotNull(IntentCompat.getParcelableExtra(intent, EXTRA_SEARCH_INPUTS, SearchInputs::class.java)) {
            "SearchActivity needs the search to show"
        }
        // Runs on every onCreate, recreation included, so a rotation records another screen view.
        ScreenViewTracking.trackScreenView(this, Screen.SearchResults, true)
        val graphContext = NavGraphBuilderContext(this, lifecycle, clock, customTabsLauncher, notificationRegistrar)
        setContent {
            SearchGraph(graphContext, SearchDestinations.SearchResultsScreen(inputs))
        }
    }

    companion object {
        /**
         * Private, so only createIntent writes this key and onCreate finds the inputs under it.
         */
        private const val EXTRA_SEARCH_INPUTS = "search_inputs"

        fun createIntent(context: Context, inputs: SearchInputs): Intent =
            Intent(context, SearchActivity::class.java).putExtra(EXTRA_SEARCH_INPUTS, inputs)
    }
}
