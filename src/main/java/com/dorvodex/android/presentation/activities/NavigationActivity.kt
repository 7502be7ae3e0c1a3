package com.dorvodex.android.presentation.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.navigation2.BottomNavController
import app.navigation2.BottomNavTab
import com.dorvodex.android.R
import com.dorvodex.android.databinding.ActivityNavigationBinding
import com.dorvodex.android.features.navigation.interactors.NavigationActivityViewModel
import com.dorvodex.android.features.navigation.presentation.OnBoardingManager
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
        if (savedInstanceState == null) openLink(intent)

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
     * Opens the screen a link from the route names: the link is the intent's data or its "url"
     * extra (RouterActivity passes either), and its "destination" parameter is the name of a
     * NavigationDestination. The tab screens are the destinations reachable here.
     */
    private fun openLink(intent: Intent) {
        val link = intent.data ?: intent.getStringExtra(KEY_URL)?.let(Uri::parse) ?: return
        val tab = when (link.getQueryParameter(KEY_DESTINATION)) {
            "Home" -> BottomNavTab.Home
            "Matches" -> BottomNavTab.For
            "MyJobs" -> BottomNavTab.MyJobs
            "MyAlerts" -> BottomNavTab.MyAlerts
            "MyProfile" -> BottomNavTab.MyProfile
            else -> return
        }
        binding.navigation.selectedItemId = tab.menuItemId()
    }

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

        fun start(context: Context) {
            context.startActivity(Intent(context, NavigationActivity::class.java))
        }
    }
}
