package com.dorvodex.android.features.onboarding.presentation

import actions.OpenScreenAction
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter

/** Onboarding navigation from a step's router: the host activity changes the step. */
private val FragmentDelegateRouter.host: OnBoardingActivity?
    get() = fragment.activity as? OnBoardingActivity

fun FragmentDelegateRouter.open(action: OpenScreenAction) {
    host?.open(action.destination)
}

/** The step is done: onboarding goes to the next step, or ends after the last one. */
fun FragmentDelegateRouter.next() {
    host?.onStepDone()
}
