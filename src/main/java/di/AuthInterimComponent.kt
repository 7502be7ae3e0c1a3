package di

import com.dorvodex.android.features.auth.presentation.AuthInterimFragment

/** Sets the interim's interactors and router. */
interface AuthInterimComponent {
    fun interface Injector {
        fun inject(dependencies: AuthInterimFragment.FragmentDependencies)
    }
}
