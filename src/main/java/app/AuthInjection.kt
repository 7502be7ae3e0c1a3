/*
 * Installs the account screens' dependencies through lifecycle callbacks instead of constructor
 * injection. When an AuthenticationActivity is created it receives an injector, and each
 * FragmentActivity gets fragment callbacks that set an injector on the sign-in, sign-up, interim
 * and signed-out fragments just before they attach. Each injector builds routers and interactors
 * from the shared AppComponent's repositories when the screen invokes it. Binding to views waits
 * for the screen's view-created hook. register has to run before these activities are created,
 * because Android delivers lifecycle callbacks only for activities created after registration.
 */
package app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.shared.core.di.components.SignedOutComponent
import authlogin.ForgotPasswordUseCase
import authlogin.LoginFormFieldValidator
import authlogin.LoginUserUseCase
import authlogin.ResendEmailConfirmationUseCase
import authoptions.AuthOptionsPanelCallbacks
import bb.SignInComponents
import bb.SignUpComponents
import bg.CreateAccountUseCase
import com.dorvodex.android.features.auth.interactors.AuthResultNotifierInteractor
import com.dorvodex.android.features.auth.presentation.AuthInterimFragment
import com.dorvodex.android.features.auth.presentation.AuthenticationActivity
import com.dorvodex.android.features.auth.presentation.SignInFragment
import com.dorvodex.android.features.auth.presentation.SignUpFragment
import com.dorvodex.android.features.auth.presentation.SignedOutFragment
import com.dorvodex.android.features.auth.presentation.showSignIn
import com.dorvodex.android.features.auth.presentation.showSignUp
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import di.AuthInterimComponent
import gb.AuthExtraFeatureInteractor
import gb.AuthFragmentInteractor
import gb.AuthFragmentTrackingInteractor
import gb.BasicAuthInteractor
import gb.SignInSmartLockInteractor
import gb.SignUpSmartLockInteractor
import injection.AuthenticationComponent
import interactors.AuthInterimInteractor
import interactors.AuthenticationActivityRouter
import interactors.SocialAuthInteractor
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import mappers.AuthViewStateMapper
import navigation.BackButtonController
import resource.Resource

/**
 * The injectors of the component-built account screens (AuthenticationActivity, sign in, sign up,
 * the interim and the signed-out screen), set on each as it is created, the way dagger.android
 * injects: before the screen's onCreate reads them.
 */
internal class AuthInjection(private val component: AppComponent) {

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Runs at the end of Activity.onCreate: before AuthenticationActivity reads its injector
            // and before the activity's fragments are attached.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // A non-null saved state marks a recreated activity, so a fresh launch passes
                // false and a restore after process death or rotation passes true. Every
                // FragmentActivity gets fragment callbacks, not only AuthenticationActivity, so
                // the account fragments are injected whichever activity hosts them.
                if (activity is AuthenticationActivity) inject(activity, restored = savedInstanceState != null)
                (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
                    object : FragmentManager.FragmentLifecycleCallbacks() {
                        // Pre-attach runs before the fragment's onAttach and onCreate, so the
                        // injector is in place when the fragment reads it. The true flag also
                        // covers child fragments nested in other fragments. Fragments of any other
                        // type fall through the when untouched.
                        override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) = inject(f)
                    },
                    true
                )
            }

            // The remaining callbacks are required by the interface and do nothing here.
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    /**
     * The lambda runs only when the activity invokes its injector with its dependencies, and it
     * captures the activity and the restored flag from creation time.
     */
    private fun inject(activity: AuthenticationActivity, restored: Boolean) {
        activity.injector = AuthenticationComponent.Injector { dependencies ->
            val router = AuthenticationActivityRouter(activity, component.userRepository)
            dependencies.router = router
            dependencies.backButtonController = BackButtonController(activity)
            // The back button is read through get() only after the view exists, and the router
            // starts only after that binding.
            dependencies.lifecycle.onViewCreated {
                dependencies.backButtonController.bind(dependencies.backButton.get())
                router.start(restored)
            }
        }
    }

    private fun inject(fragment: Fragment) {
        when (fragment) {
            is SignInFragment -> fragment.componentsInjector = SignInComponents.Injector { c ->
                val tracking = AuthFragmentTrackingInteractor()
                c.router = FragmentDelegateRouter(fragment)
                // One tracking instance is shared by the fragment interactor and the extra-feature
                // interactor, so both report through the same object.
                c.trackingInteractor = tracking
                // The lambda runs on each submission, creating a login use case and returning its
                // result for the validated form's email and password.
                c.basicAuthInteractor = BasicAuthInteractor(LoginFormFieldValidator(), AuthViewStateMapper()) { form ->
                    LoginUserUseCase(component.authRepository, component.loginSession).login(form.emailText, form.passwordText)
                }
                // On the sign-in screen the switch leads to sign-up; the sign-up screen passes
                // false.
                c.fragmentInteractor = AuthFragmentInteractor(c.router, tracking, toSignUp = true)
                // The context is fetched lazily, when the social interactor asks for it, because
                // requireContext throws if the fragment is not attached.
                c.socialAuthInteractor = SocialAuthInteractor { fragment.requireContext() }
                // Password reset and resend-confirmation are passed as function references bound
                // to use cases created once per injection.
                c.extraFeatureInteractor = AuthExtraFeatureInteractor(
                    ForgotPasswordUseCase(component.authRepository)::sendReset,
                    ResendEmailConfirmationUseCase(component.authRepository)::resend,
                    AuthViewStateMapper(),
                    tracking,
                )
                c.smartLockInteractor = SignInSmartLockInteractor()
                // The view lifecycle scope cancels anything launched by the bind calls when the
                // fragment's view is destroyed.
                c.lifecycle.onViewCreated {
                    val scope = fragment.viewLifecycleOwner.lifecycleScope
                    c.basicAuthInteractor.bind(scope, c.authForm.get(), c.notification.get())
                    c.fragmentInteractor.bind(c.authForm.get())
                    c.extraFeatureInteractor.bind(scope, c.resetPassword.get(), c.notification.get())
                    c.socialButtons.get().onClick(c.socialAuthInteractor::signIn)
                    c.smartLockInteractor.bind(c.authForm.get())
                }
            }

            is SignUpFragment -> fragment.componentsInjector = SignUpComponents.Injector { c ->
                val tracking = AuthFragmentTrackingInteractor()
                c.router = FragmentDelegateRouter(fragment)
                c.trackingInteractor = tracking
                // Each submission builds its own options panel. The panel's page lambda prefixes a
                // page with the API base URL, and the terms and marketing choices are set on it
                // before account creation receives it.
                c.basicAuthInteractor = BasicAuthInteractor(LoginFormFieldValidator(), AuthViewStateMapper()) { form ->
                    // The new account signs in with the credentials just chosen.
                    val panel = AuthOptionsPanelCallbacks { page -> component.networkConfig.apiBaseUrl + page }
                    panel.onTermsChecked(form.termsAccepted)
                    panel.onMarketingChecked(form.marketingOptIn)
                    // flatMapConcat maps each creation emission in order: a ResourceSuccess is
                    // replaced by the login flow's emissions, and any other value is re-emitted
                    // unchanged through flowOf. For example, a creation flow emitting a failure
                    // then nothing yields just that failure, with no login attempted.
                    CreateAccountUseCase(component.authRepository, panel).createAccount(form.emailText, form.passwordText)
                        .flatMapConcat { created ->
                            if (created is Resource.ResourceSuccess) {
                                LoginUserUseCase(component.authRepository, component.loginSession).login(form.emailText, form.passwordText)
                            } else {
                                flowOf(created)
                            }
                        }
                }
                // false points this screen's switch the other way, to sign-in.
                c.fragmentInteractor = AuthFragmentInteractor(c.router, tracking, toSignUp = false)
                c.socialAuthInteractor = SocialAuthInteractor { fragment.requireContext() }
                c.smartLockInteractor = SignUpSmartLockInteractor()
                c.lifecycle.onViewCreated {
                    // Collection runs in the view lifecycle scope, so it stops with the view.
                    c.basicAuthInteractor.bind(fragment.viewLifecycleOwner.lifecycleScope, c.authForm.get(), c.notification.get())
                    c.fragmentInteractor.bind(c.authForm.get())
                    c.socialButtons.get().onClick(c.socialAuthInteractor::signIn)
                }
            }

            is AuthInterimFragment -> fragment.componentsInjector = AuthInterimComponent.Injector { d ->
                d.router = FragmentDelegateRouter(fragment)
                d.socialAuthInteractor = SocialAuthInteractor { fragment.requireContext() }
                // The interim interactor shares the router and social interactor assigned just
                // above rather than building its own.
                d.authInterimInteractor = AuthInterimInteractor(d.router, d.socialAuthInteractor)
                // The interim content is requested only after the view is created.
                d.lifecycle.onViewCreated { d.authInterimInteractor.bind(fragment.getInterimContent()) }
            }

            is SignedOutFragment -> fragment.injector = SignedOutComponent.Injector { b ->
                b.router = FragmentDelegateRouter(fragment)
                b.socialAuthInteractor = SocialAuthInteractor { fragment.requireContext() }
                // The notifier reads the user repository and is bound to the fragment once its
                // view exists.
                b.authResultNotifierInteractor = AuthResultNotifierInteractor(component.userRepository)
                b.lifecycle.onViewCreated {
                    // The options panel's sign-in and sign-up actions navigate through router
                    // extension functions.
                    b.authOptionsPanel.onSignIn { b.router.showSignIn() }
                    b.authOptionsPanel.onSignUp { b.router.showSignUp() }
                    b.authResultNotifierInteractor.bind(fragment)
                }
            }
        }
    }
}
