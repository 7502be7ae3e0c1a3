package bb

import com.dorvodex.android.features.auth.presentation.SignUpFragment

/** Sets the sign-up screen's interactors. */
interface SignUpComponents {
    fun interface Injector {
        fun inject(components: SignUpFragment.SignUpComponent)
    }
}
