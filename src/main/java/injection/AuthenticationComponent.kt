package injection

import com.dorvodex.android.features.auth.presentation.AuthenticationActivity

/** Sets the account activity's router and back button controller. */
interface AuthenticationComponent {
    fun interface Injector {
        fun inject(dependencies: AuthenticationActivity.ActivityDependencies)
    }
}
