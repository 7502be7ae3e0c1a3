/*
 * Sets up the search onboarding steps through fragment callbacks registered only on
 * OnBoardingActivity. Each step fragment gets an injector just before it attaches. Step view
 * models come from a provider scoped to the activity, so every step shares them and they outlive a
 * single fragment. The keywords and location steps also take the app-wide suggestions store. Each
 * step's interactor is bound to the fragment's view lifecycle owner, with a callback that moves on
 * through router.next().
 */
package app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import com.dorvodex.android.features.onboarding.presentation.OnBoardingAccountFragment
import com.dorvodex.android.features.onboarding.presentation.OnBoardingActivity
import com.dorvodex.android.features.onboarding.presentation.OnBoardingAuthViewModel
import com.dorvodex.android.features.onboarding.presentation.OnBoardingKeywordsFragment
import com.dorvodex.android.features.onboarding.presentation.OnBoardingLocationFragment
import com.dorvodex.android.features.onboarding.presentation.SearchKeywordsViewModel
import com.dorvodex.android.features.onboarding.presentation.SearchLocationViewModel
import com.dorvodex.android.features.onboarding.presentation.next
import components.UiContext
import injection.ComponentsModule
import injection.OnBoardingAccountInjection
import injection.OnBoardingKeywordsInjection
import interactors.OnBoardingAccountInteractor
import interactors.OnBoardingKeywordsInteractor
import onboarding.OnBoardingLocationInteractor

/**
 * The injectors of the search onboarding's steps, set on each step fragment of OnBoardingActivity
 * as it is attached (before its onCreate reads them). The step view models belong to the activity.
 */
internal class OnBoardingInjection(private val component: AppComponent) {

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Other activities get no fragment callbacks at all.
                if (activity !is OnBoardingActivity) return
                // The false flag limits injection to fragments the activity's own manager holds,
                // so child fragments nested inside a step are not injected.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                    object : FragmentManager.FragmentLifecycleCallbacks() {
                        override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) =
                            inject(activity, f)
                    },
                    false
                )
            }

            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    private fun inject(activity: OnBoardingActivity, fragment: Fragment) {
        // A provider is created per attached fragment, but it reads the activity's store, so the
        // same view model class always returns the same instance. Returning to the keywords step
        // therefore gets the SearchKeywordsViewModel it used before.
        val viewModels = ViewModelProvider(activity)
        when (fragment) {
            is OnBoardingAccountFragment -> fragment.componentsInjector = OnBoardingAccountInjection.AccountComponentsInjector { c ->
                c.router = FragmentDelegateRouter(fragment)
                // The account interactor wraps the activity-scoped auth view model, so the account
                // state is shared with the activity's other users of it.
                c.onBoardingAccountInteractor = OnBoardingAccountInteractor(viewModels[OnBoardingAuthViewModel::class.java])
                c.lifecycle.onViewCreated {
                    // Binding to the view lifecycle owner ties observation to the current view
                    // rather than the fragment.
                    c.onBoardingAccountInteractor.bind(fragment.viewLifecycleOwner, c.authOptions.get(), c.router)
                }
            }

            is OnBoardingKeywordsFragment -> fragment.componentsInjector = OnBoardingKeywordsInjection.KeywordsComponentsInjector { c ->
                c.uiContext = UiContext(activity)
                // The suggestions store is the single app-wide instance from AppComponent, not one
                // per step.
                c.searchParamsSuggestionsStore = component.searchParamsSuggestionsStore
                c.router = FragmentDelegateRouter(fragment)
                c.keywordsInteractor = OnBoardingKeywordsInteractor(viewModels[SearchKeywordsViewModel::class.java])
                c.lifecycle.onViewCreated {
                    // The trailing lambda runs when the interactor reports the step done and
                    // advances to the next step.
                    c.keywordsInteractor.bind(fragment.viewLifecycleOwner, c.keywordsPresenter.get()) { c.router.next() }
                }
            }

            is OnBoardingLocationFragment -> fragment.componentsInjector = ComponentsModule.Injector { c ->
                c.uiContext = UiContext(activity)
                c.searchParamsSuggestionsStore = component.searchParamsSuggestionsStore
                c.router = FragmentDelegateRouter(fragment)
                c.locationInteractor = OnBoardingLocationInteractor(viewModels[SearchLocationViewModel::class.java])
                c.lifecycle.onViewCreated {
                    // The location step is bound the same way as keywords, with the suggestions
                    // controller and list adapter read only after the view exists.
                    c.locationInteractor.bind(
                        fragment.viewLifecycleOwner, c.suggestionsController.get(), c.searchListAdapter.get()
                    ) { c.router.next() }
                }
            }
        }
    }
}
