package bb

import com.dorvodex.android.features.auth.presentation.SignInFragment

/** Sets the sign-in screen's interactors. */
interface SignInComponents {
    fun interface Injector {
        fun inject(components: SignInFragment.SignInComponent)
    }
}
