package com.dorvodex.android.presentation.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.features.FeatureFlag
import app.navigation.NavigationDestination
import app.navigation2.BottomNavController
import app.navigation2.BottomNavTab
import com.dorvodex.android.R
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.databinding.ActivityNavigationBinding
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.hybrid.presentations.HybridActivity
import com.dorvodex.android.features.jobdetail.presentation.JobDescription
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.navigation.interactors.NavigationActivityViewModel
import com.dorvodex.android.features.navigation.presentation.OnBoardingManager
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SourcePages
import kotlinx.coroutines.launch
import tj.NavigationUiState

/**
 * The main screen: the bottom navigation with its tabs, and the first-run splash and onboarding
 * over it.
 */
class NavigationActivity : BaseActivity() {

    lateinit var binding: ActivityNavigationBinding
        private set

    private val viewModel by viewModels<NavigationActivityViewModel>()
    private lateinit var navStateStore: SavedNavStateStore
    private lateinit var bottomNavController: BottomNavController
    private lateinit var onBoardingManager: OnBoardingManager

    /**
     * The menu the bottom navigation was last given, null before the first state arrives.
     */
    private var showsMyJobsTab: Boolean? = null

    /** The hybrid page hands back the job applied for in it, which then shows as applied. */
    private val hybridPage = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_FIRST_USER) {
            result.data?.getStringExtra(HybridActivity.RESULT_ARG_APPLIED_JOB_ID)?.let(App.get().jobEngagementCache::markApplied)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        navStateStore = SavedNavStateStore(savedInstanceState?.getBundle(KEY_NAV_STATE))
        bottomNavController = BottomNavController(
            binding.navigation,
            supportFragmentManager,
            navStateStore
        ) { tabId -> viewModel.onBottomTabSelected(tabId) }
        bottomNavController.restoreState(savedInstanceState)

        onBoardingManager = OnBoardingManager(this) { true }
        if (savedInstanceState == null) lifecycleScope.launch { openLink(intent) }

        viewModel.state.observe(this) { state -> render(state) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { effect ->
                    when (effect) {
                        // Opens the Play services screen that repairs (updates or enables) them.
                        is NavigationActivityViewModel.Effect.ResolveRepairableException ->
                            effect.e.intent?.let { startActivity(it) }
                    }
                }
            }
        }
    }

    /**
     * Opens the screen a link from the route names, while DESTINATION_DEEP_LINKS is on: the link
     * is the intent's data or its "url" extra (RouterActivity passes either), and its
     * "destination" parameter is the name of a NavigationDestination. Tab destinations select
     * their tab; the others open their screen over home, from the link's parameters named as the
     * fields they fill (jobId, siteId, searchId, searchRequestToken, keywords, location), a web
     * destination with the link itself. A link naming no destination stays on home. Each link is
     * reported as resolved, with its push message id and the destination it named.
     */
    private suspend fun openLink(intent: Intent) {
        val link = intent.data ?: intent.getStringExtra(KEY_URL)?.let(Uri::parse) ?: return
        if (!App.get().featureManager.isEnabled(FeatureFlag.DESTINATION_DEEP_LINKS)) return
        val siteId = link.getQueryParameter(KEY_SITE_ID) ?: App.get().userRepository.siteId
        val search = SearchParams(siteId, link.getQueryParameter(KEY_KEYWORDS).orEmpty(), link.getQueryParameter(KEY_LOCATION).orEmpty())
        val destination = NavigationDestination.entries.firstOrNull { it.name == link.getQueryParameter(KEY_DESTINATION) }
        Tracking.DeepLink.resolved(intent.getStringExtra(KEY_MESSAGE_ID), SourcePages.Unknown, link, destination?.name)
        val tab = when (destination) {
            NavigationDestination.Home -> BottomNavTab.Home
            NavigationDestination.Matches -> BottomNavTab.For
            NavigationDestination.MyJobs -> BottomNavTab.MyJobs
            NavigationDestination.MyAlerts -> BottomNavTab.MyAlerts
            NavigationDestination.MyProfile -> BottomNavTab.MyProfile
            NavigationDestination.JobDetail -> {
                val jobId = link.getQueryParameter(KEY_JOB_ID) ?: return
                val tracking = JobTrackingParams.createForDeepLink(
                    siteId, SourcePages.Unknown, link.getQueryParameter(KEY_SEARCH_ID), link.getQueryParameter(KEY_SEARCH_REQUEST_TOKEN), emptySet()
                )
                return startActivity(JobDetailActivity.createIntent(this, JobDescription(jobId, siteId, tracking, sourcePage = SourcePages.Unknown)))
            }
            // Home when the link carries no search.
            NavigationDestination.HomeOrSearchResult ->
                if (search.hasKeywords || search.hasLocation) return openSearch(search) else BottomNavTab.Home
            NavigationDestination.SearchResults -> return openSearch(search)
            NavigationDestination.SearchForm -> return startActivity(Intent(this, NavigationDestination.SearchForm.targetClass.java))
            NavigationDestination.InternalWeb -> return WebViewActivity.startFromUri(link, Screen.External, this)
            NavigationDestination.ExternalWeb -> return hybridPage.launch(App.get().hybridLauncher.createIntent(this, link.toString()))
            NavigationDestination.Back, NavigationDestination.Up, null -> return
        }
        binding.navigation.selectedItemId = tab.menuItemId()
    }

    private fun openSearch(params: SearchParams) =
        startActivity(SearchActivity.createIntent(this, SearchInputs(params, SearchContext(SourcePages.Unknown))))

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bottomNavController.saveState(outState)
        outState.putBundle(KEY_NAV_STATE, navStateStore.toBundle())
    }

    private fun render(state: NavigationUiState) {
        // The menu is swapped only when it changes, since a swap rebuilds the tab bar.
        if (showsMyJobsTab != state.hasQuickApply) {
            showsMyJobsTab = state.hasQuickApply
            bottomNavController.refreshMenu(state.hasQuickApply)
        }
        // The For you tab holds the on-platform matches when the flag is on, else the local jobs.
        bottomNavController.isPlatformMatching = state.isPlatformMatching
        if (state.isPlatformMatching) {
            bottomNavController.showTabItem(BottomNavTab.For)
        } else {
            bottomNavController.hideTabItem(BottomNavTab.For)
        }
        // The badge needs the My jobs item, which only one of the two menus has.
        if (binding.navigation.menu.findItem(R.id.navMyJobs) != null) {
            if (state.hasReminder) {
                binding.navigation.getOrCreateBadge(R.id.navMyJobs)
            } else {
                binding.navigation.removeBadge(R.id.navMyJobs)
            }
        }
    }

    /**
     * Keeps the state of the tab fragments the bottom navigation removed in the activity's saved
     * state, so it outlives recreation. hasSavedState is true when the activity was recreated.
     */
    private class SavedNavStateStore(saved: Bundle?) : BottomNavController.NavStateStore {
        private val restored = saved != null
        private val states = HashMap<String, Fragment.SavedState>()

        init {
            saved?.classLoader = Fragment.SavedState::class.java.classLoader
            saved?.keySet()?.forEach { name ->
                BundleCompat.getParcelable(saved, name, Fragment.SavedState::class.java)
                    ?.let { states[name] = it }
            }
        }

        override fun saveFragmentState(fragmentName: String, state: Fragment.SavedState) {
            states[fragmentName] = state
        }

        override fun getSavedState(fragmentName: String): Fragment.SavedState? = states[fragmentName]

        override fun clearSavedState(fragmentName: String) {
            states.remove(fragmentName)
        }

        override fun hasSavedState(): Boolean = restored

        fun toBundle(): Bundle = Bundle().apply {
            states.forEach { (name, state) -> putParcelable(name, state) }
        }
    }

    companion object {
        private const val KEY_NAV_STATE = "navigation_tab_states"
        private const val KEY_URL = "url"
        private const val KEY_DESTINATION = "destination"
        private const val KEY_MESSAGE_ID = "google.message_id"
        private const val KEY_JOB_ID = "jobId"
        private const val KEY_SITE_ID = "siteId"
        private const val KEY_SEARCH_ID = "searchId"
        private const val KEY_SEARCH_REQUEST_TOKEN = "searchRequestToken"
        private const val KEY_KEYWORDS = "keywords"
        private const val KEY_LOCATION = "location"

        fun start(context: Context) {
            context.startActivity(Intent(context, NavigationActivity::class.java))
        }
    }
}
