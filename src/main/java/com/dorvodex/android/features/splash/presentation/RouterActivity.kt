/*
 * Shows a splash logo while its view model decides where the app should go, then starts that
 * screen and finishes itself. Incoming link data is handed to a LinkSession whose callback is
 * bound to the view model. The view model answers through one-off effects, which lead to a dialog,
 * a consent screen or another activity. The current intent is kept up to date in onNewIntent, so
 * the link session and onResume always see the latest link. The two dialog fields exist so that a
 * dialog can be replaced or dismissed when the activity is destroyed.
 */
package com.dorvodex.android.features.splash.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.Image
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.navigation2.BranchDeeplinkHandler
import com.dorvodex.android.features.countryselector.presentation.CountryConfirmationDialog
import com.dorvodex.android.presentation.gdpr.GdprFragment
import com.dorvodex.android.features.privacy.pdpa.presentation.PdpaFragment
import com.dorvodex.android.features.versioncheck.presentation.ForceUpdateActivity
import com.dorvodex.android.features.onboarding.profile.presentation.ProfileOnboardingActivity
import com.dorvodex.android.presentation.activities.NavigationActivity
import errorscreen.ErrorScreen
import kotlinx.coroutines.launch
import linking.LinkSession
import splashscreen.SplashInstaller
import theme.AppTheme

class RouterActivity : Hilt_RouterActivity() {
    /**
     * Provides the routing decision through effects and uiState, and also receives link callbacks
     * from BranchDeeplinkHandler.
     */
    private val viewModel by viewModels<RouterViewModel>()
    /**
     * Holds the country dialog that is currently shown, so a new ShowCountryConfirmation can
     * replace it instead of stacking a second one.
     */
    private var countryDialog: CountryConfirmationDialog? = null
    /**
     * One field is shared by the PDPA and GDPR screens, so a later show overwrites the reference
     * to the earlier one.
     */
    private var fragment: DialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, ahead of any content being set.
        SplashInstaller.install(this)
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // With CREATED, effects are collected from creation until onDestroy, including while
            // the activity is stopped behind another window.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.effects.collect { effect ->
                    when (effect) {
                        is RouterEffect.ShowCountryConfirmation -> {
                            // Dismisses any earlier country dialog first, so repeated effects
                            // leave a single dialog on screen.
                            countryDialog?.dismissAllowingStateLoss()
                            countryDialog = CountryConfirmationDialog.show(
                                context = this@RouterActivity,
                                countries = effect.countries,
                                selected = effect.selected
                            )
                        }
                        is RouterEffect.OpenUrl -> {
                            val intent = Intent(this@RouterActivity, NavigationActivity::class.java)
                            // Passes the URL as a string extra under the same "url" key that
                            // getDeepLinkUri reads.
                            intent.putExtra(KEY_DEEPLINK_URL, effect.url.toString())
                            startActivity(intent)
                            finish()
                        }
                        RouterEffect.OpenNavigation -> {
                            // The onboarding step: the profile onboarding where it is switched on,
                            // else home, whose OnBoardingManager runs the search onboarding.
                            if (viewModel.showsProfileOnboarding) {
                                ProfileOnboardingActivity.start(this@RouterActivity)
                            } else {
                                NavigationActivity.start(this@RouterActivity)
                            }
                            finish()
                        }
                        RouterEffect.OpenNavigationWithIntent -> {
                            // Reuses the incoming intent and changes only its target class, so its
                            // data and extras reach NavigationActivity unchanged.
                            intent.setClass(this@RouterActivity, NavigationActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                        RouterEffect.ShowPdpa -> {
                            fragment = PdpaFragment.show(this@RouterActivity)
                        }
                        RouterEffect.ShowGdpr -> {
                            fragment = GdprFragment.show(this@RouterActivity)
                        }
                        RouterEffect.OpenNavigationActivity -> {
                            startActivity(Intent(this@RouterActivity, NavigationActivity::class.java))
                            finish()
                        }
                        RouterEffect.OpenForceUpdate -> {
                            startActivity(ForceUpdateActivity.createIntent(this@RouterActivity))
                            finish()
                        }
                    }
                }
            }
        }

        setContent {
            AppTheme {
                Surface(color = MaterialTheme.colorScheme.background) {
                    // Reading uiState inside composition redraws the screen when the state changes
                    // between the loading logo and the error screen.
                    when (val state = viewModel.uiState) {
                        RouterUiState.Loading -> Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Logo shown while the route is being decided
                            Image(painter = painterResource(2131231013), contentDescription = null)
                        }
                        is RouterUiState.Error -> ErrorScreen(state.error)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // dismissAllowingStateLoss is used because by destroy time the activity's state may
        // already be saved, and a plain dismiss can throw in that case.
        dismissDialogs()
        super.onDestroy()
    }

    private fun dismissDialogs() {
        countryDialog?.dismissAllowingStateLoss()
        countryDialog = null
        fragment?.dismissAllowingStateLoss()
        fragment = null
    }

    override fun onStart() {
        super.onStart()
        // The session is set up on every start with the current intent's data and reports back to
        // the view model through the handler.
        LinkSession.builder(this)
            .withCallback(BranchDeeplinkHandler(viewModel))
            .withData(intent?.data)
            .init()
    }

    override fun onResume() {
        super.onResume()
        // For example, an intent with no data, no "url" extra and no message id reports false.
        viewModel.setHasPendingLink(hasPendingLink(intent))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so that the following onResume and any later onStart read
        // the new link instead of the launch one.
        setIntent(intent)
        // reInit is used here, where init is used in onStart, because this intent arrives at an
        // instance that already exists.
        LinkSession.builder(this)
            .withCallback(BranchDeeplinkHandler(viewModel))
            .withData(intent.data)
            .reInit()
    }

    private companion object {
        const val KEY_DEEPLINK_URL = "url"

        fun hasPendingLink(intent: Intent) = getDeepLinkUri(intent) != null || getMessageId(intent) != null

        /**
         * The intent's data wins. Only when data is null is the "url" extra parsed, so an intent
         * with no data and the extra "x" yields Uri.parse("x"), while having neither yields null.
         */
        fun getDeepLinkUri(intent: Intent) = intent.data ?: intent.extras?.getString(KEY_DEEPLINK_URL)
            ?.let { Uri.parse(it) }

        /**
         * This is the Firebase Cloud Messaging message id extra, so a tapped push notification
         * counts as a pending link even when it carries no URI.
         */
        fun getMessageId(intent: Intent) = intent.extras?.getString("google.message_id")
    }
}
