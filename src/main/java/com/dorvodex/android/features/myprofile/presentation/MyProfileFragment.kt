/*
 * Shows the profile screen as a Compose view and turns one-shot effects from the view model into
 * navigation. That navigation can be an activity launch, a result launcher, a share sheet, a
 * custom tab or a call on the parent container. Effects are observed against the view lifecycle.
 * Each resume records a screen view and pushes the repository's selected country back into the
 * view model. A job-preferences result becomes view-model dialog state, which a callback on the
 * copied result clears again.
 */
package com.dorvodex.android.features.myprofile.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.dorvodex.android.analytics.behaviour.ScreenViewTracking
import com.dorvodex.android.features.auth.presentation.OAuthActivity
import com.dorvodex.android.features.countryselector.presentation.CountrySelectorActivity
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.presentation.myprofile.MyProfileFragmentContainer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import theme.AppTheme
import profile.MyProfileScreen
import oauth.OAuthFlowType
import messages.ErrorTypes
import app.browser.CustomTabsLauncher
import user.UserRepository

@AndroidEntryPoint
class MyProfileFragment : Hilt_MyProfileFragment() {

    @Inject lateinit var userRepository: UserRepository

    @Inject lateinit var chromeTabManager: CustomTabsLauncher

    private val viewModel: MyProfileViewModel by viewModels()

    override val screen: Screen = Screen.Profile

    /**
     * Both launchers are created as property initializers because result launchers must be
     * registered before the fragment reaches the created state; registering later throws.
     */
    private val countrySelectorLauncher =
        registerForActivityResult(CountrySelectorActivity.Contract()) { code ->
            onCountrySelected(code)
        }

    private val jobPreferencesLauncher =
        registerForActivityResult(JobPreferencesActivity.JobPreferencesContract()) { result ->
            showJobPreferencesResult(result)
        }

    /**
     * Cast again on every access, so any effect that uses the container fails with an exception
     * unless the parent fragment implements MyProfileFragmentContainer.
     */
    private val container get() = parentFragment as MyProfileFragmentContainer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the view lifecycle rather than the fragment, since the fragment can
            // outlive its view on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme {
                    MyProfileScreen(viewModel)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenViewTracking.trackScreenView(this, screen)

        // Runs on every resume, so a country chosen in another screen shows up when the user
        // returns here.
        viewModel.onCountrySelected(userRepository.getSelectedCountry())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using viewLifecycleOwner detaches the observer when the view is destroyed, so a
        // recreated view does not receive each effect twice.
        viewModel.effectsLiveData.observe(viewLifecycleOwner, ::handleEffect)
    }

    private fun handleEffect(effect: MyProfileViewModel.Effect) {
        when (effect) {
            MyProfileViewModel.Effect.ShowLogin -> startActivity(OAuthActivity.createIntent(requireContext(), OAuthFlowType.Login))
            MyProfileViewModel.Effect.ShowSignUp -> startActivity(OAuthActivity.createIntent(requireContext(), OAuthFlowType.CreateAccount))
            MyProfileViewModel.Effect.ShowCountrySelector -> countrySelectorLauncher.launch(CountrySelectorActivity.Contract.Filter.ALL)
            MyProfileViewModel.Effect.ShowDeleteAccount -> container.showDeleteAccount()
            MyProfileViewModel.Effect.ShowNotificationSettings -> container.showNotifications()
            MyProfileViewModel.Effect.ShowJobPreferences -> jobPreferencesLauncher.launch()
            MyProfileViewModel.Effect.ShowCreateProfile -> container.launchCreateEditProfile()
            is MyProfileViewModel.Effect.ShowProfile -> {
                // A native profile opens with the source page carried by the effect; otherwise the
                // details screen opens without one.
                if (effect.isNative) {
                    container.showProfile(effect.sourcePage)
                } else {
                    container.showProfileDetails()
                }
            }
            is MyProfileViewModel.Effect.ShareTextData -> {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, effect.subject)
                intent.putExtra(Intent.EXTRA_TEXT, effect.text)
                // The chooser makes the app picker appear every time instead of reusing a default
                // sharing app.
                startActivity(Intent.createChooser(intent, "Share using"))
            }
            is MyProfileViewModel.Effect.ShowUrlInCustomTab -> chromeTabManager.openInCustomTab(effect.url)
        }
    }

    private fun onCountrySelected(code: String?) = Unit

    /**
     * A null result leaves the current dialog state unchanged; a non-null one is shown until its
     * dismissal sets the state back to null.
     */
    private fun showJobPreferencesResult(result: ErrorTypes?) {
        // The state clears itself again through its dismiss callback
        if (result != null) viewModel.dialogState = result.copy { clearJobPreferences() }
    }

    private fun clearJobPreferences() {
        viewModel.dialogState = null
    }

    companion object {
        /**
         * The deep-link flag and source page go into arguments so they are restored with the
         * fragment when it is recreated.
         */
        fun newInstance(fromDeepLink: Boolean, sourcePage: SourcePage): MyProfileFragment {
            return MyProfileFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("from_deep_link", fromDeepLink)
                    putParcelable("source_page", sourcePage)
                }
            }
        }
    }

}
