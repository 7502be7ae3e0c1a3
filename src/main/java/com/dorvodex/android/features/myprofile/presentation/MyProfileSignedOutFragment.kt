/*
 * Shows the signed-out profile screen, whose rows lead to sign-up, sign-in, country switching,
 * notifications, the privacy policy and the terms of service, plus a version label. The nested
 * Components class wraps each row view from the inflated layout in a component with a click
 * handler. onCreate injects the fragment and then its components. onStart refreshes the country
 * icon, and the notifications row reaches the parent fragment through container.
 */
package com.dorvodex.android.features.myprofile.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.dorvodex.android.R
import com.dorvodex.android.analytics.GaTracking
import com.dorvodex.android.features.auth.interactors.AuthResultNotifierInteractor
import com.dorvodex.android.features.auth.models.SignInDestination
import com.dorvodex.android.features.auth.models.SignUpDestination
import com.dorvodex.android.features.common.presentation.BaseNavigationFragment
import com.dorvodex.android.features.myprofile.interactors.DebugInfoInteractor
import com.dorvodex.android.features.myprofile.models.CountrySwitcherDestination
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import com.dorvodex.android.features.navigation.models.WebPageDestination
import com.dorvodex.android.injection.fragments.MyProfileSignedOutInjection
import com.dorvodex.android.ng.application.preferences.AppPreferences
import com.dorvodex.android.ng.application.preferences.CountryPreferences
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.lifecycle.BaseComponents
import com.dorvodex.android.ng.lifecycle.ComponentLifecycle
import com.dorvodex.android.presentation.myprofile.MyProfileFragmentContainer
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_profile_signed_out.*

class MyProfileSignedOutFragment : BaseNavigationFragment() {

    override val screen: Screen = Screen.Profile

    // Reads the row views through the fragment's synthetic layout properties, so they must exist
    // by the time these components bind to them.
    class Components(private val fragment: MyProfileSignedOutFragment, lifecycle: ComponentLifecycle) : BaseComponents(lifecycle) {

        lateinit var preferences: AppPreferences

        init {
            // Runs before any setView call, so the base setup is in place before the row
            // components are added.
            initialize()
            setView {
                // The sign-up and sign-in rows each fire their analytics event before navigating,
                // tagging both the event and the destination with the Profile screen.
                ProfileItemComponent(fragment.fragmentProfileSignUp) {
                    GaTracking.SignUpEvent(GaTracking.Labels.Profile).track()
                    navigator.navigate(SignUpDestination.forScreen(Screen.Profile))
                }
            }
            setView {
                ProfileItemComponent(fragment.fragmentProfileLogin) {
                    GaTracking.SignInEvent(GaTracking.Labels.Profile).track()
                    navigator.navigate(SignInDestination.forScreen(Screen.Profile))
                }
            }
            setView {
                VersionNameComponent(fragment.fragmentProfileVersionName)
            }
            setView {
                ProfileItemComponent(fragment.fragmentProfileSwitchCountry) {
                    GaTracking.CountrySwitcherClickEvent.track()
                    navigator.navigate(CountrySwitcherDestination)
                }
            }
            setView {
                ProfileItemComponent(fragment.fragmentProfileNotifications) {
                    fragment.container.openNotifications()
                }
            }
            setView {
                // The URL is read from CountryPreferences when the row is clicked, not when it is
                // built, so it follows a country changed while this screen exists.
                ProfileItemComponent(fragment.privacyPolicy) {
                    navigator.navigate(WebPageDestination(CountryPreferences.country.privacyPolicyUrl))
                }
            }
            setView {
                ProfileItemComponent(fragment.termOfService) {
                    navigator.navigate(WebPageDestination(CountryPreferences.country.termOfServiceUrl))
                }
            }
        }

        var debugInfoInteractor by dependsOn<DebugInfoInteractor>()
        var router by dependsOn<FragmentDelegateRouter>()
        var authResultNotifierInteractor by dependsOn<AuthResultNotifierInteractor>()
    }

    @Inject
    lateinit var components: Components

    @Inject
    lateinit var injector: MyProfileSignedOutInjection.Injector

    // The order matters: AndroidSupportInjection fills components and injector, injector then
    // needs to be set to inject components, and both happen before the base onCreate runs.
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        injector.inject(components)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile_signed_out, container, false)
    }

    override fun onStart() {
        super.onStart()

        view?.let {
            // The icon is reloaded on every start rather than once, so it shows the current
            // CountryPreferences country, for example after coming back from the country switcher.
            fragmentProfileCountryIcon?.setImageDrawable(
                ResourcesCompat.getDrawable(it.resources, CountryPreferences.country.iconRes, it.context.theme)
            )
        }
    }

    // The parent fragment hosting this screen
    private val container: MyProfileFragmentContainer
        get() = parentFragment as MyProfileFragmentContainer
}
