package injection

import com.dorvodex.android.features.onboarding.presentation.OnBoardingAccountFragment
import com.dorvodex.android.features.onboarding.presentation.OnBoardingKeywordsFragment
import com.dorvodex.android.features.onboarding.presentation.OnBoardingLocationFragment

/** Sets the interactors of the search onboarding's account step. */
interface OnBoardingAccountInjection {
    fun interface AccountComponentsInjector {
        fun inject(components: OnBoardingAccountFragment.AccountComponent)
    }
}

/** Sets the interactors of the search onboarding's keyword step. */
interface OnBoardingKeywordsInjection {
    fun interface KeywordsComponentsInjector {
        fun inject(components: OnBoardingKeywordsFragment.KeywordsComponent)
    }
}

/** Sets the interactors of the search onboarding's location step. */
interface ComponentsModule {
    fun interface Injector {
        fun inject(components: OnBoardingLocationFragment.ScreenComponents)
    }
}
