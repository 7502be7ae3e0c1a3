package com.dorvodex.android.features.onboarding.presentation

import actions.OpenScreenAction
import android.view.View
import androidx.fragment.app.FragmentManager
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter

/** The skip button of an onboarding step: a press opens the screen [action] names. */
class SkipButtonProvider(view: View, private val action: () -> OpenScreenAction) {
    init {
        view.setOnClickListener { FragmentDelegateRouter(FragmentManager.findFragment(it)).open(action()) }
    }
}
