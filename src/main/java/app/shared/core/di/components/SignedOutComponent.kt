package app.shared.core.di.components

import com.dorvodex.android.features.auth.presentation.SignedOutFragment

/** Sets the signed-out screen's interactors and router. */
interface SignedOutComponent {
    fun interface Injector {
        fun inject(bindings: SignedOutFragment.SignedOutBindings)
    }
}
