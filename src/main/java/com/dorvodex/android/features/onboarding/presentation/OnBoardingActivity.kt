/*
 * Hosts the search onboarding steps as fragments in one container and works out the current step
 * from the back stack depth. The account step is the root with no back stack entry, and each later
 * step is pushed with one entry. Steps move forward through onStepDone or open, and back through
 * the view model's Back event. Each change is reported to the view model before the fragment
 * transaction runs. Finishing saves the suggested keyword and location as the stored search
 * params.
 */
package com.dorvodex.android.features.onboarding.presentation

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvodex.android.R
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.ContextedSearchParams
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.presentation.activities.BaseActivity
import destinations.Destination
import kotlinx.coroutines.launch
import onboardingevents.OnBoardingEvent
import user.CurrentUserProvider

/**
 * The first-run search onboarding (account, job keywords, location), started over the main
 * navigation by OnBoardingManager. Each step is a fragment on the back stack; the last step
 * marks onboarding done, hands the chosen keyword and location to the first search and closes.
 */
class OnBoardingActivity : BaseActivity() {

    private val viewModel by viewModels<OnBoardingRootViewModel>()

    /** The step shown: 0 account, 1 keywords, 2 location. */
    private val step: Int get() = supportFragmentManager.backStackEntryCount

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        // Runs only on a fresh start: after recreation the fragment manager restores the step
        // fragments and the back stack, so adding the account step again would stack a second
        // copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit { replace(R.id.onboardingContainer, OnBoardingAccountFragment()) }
            viewModel.onScreenEntered()
        }
        // On any later step, going back is handled by the Back event collected below.
        onBackPressedDispatcher.addCallback(this) {
            viewModel.onBackClicked()
            // On the first step back leaves onboarding.
            if (step == 0) finish()
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getEvents().collect { event ->
                    if (event == OnBoardingEvent.Back) {
                        // Reported before the pop, while step still holds the old depth: leaving
                        // the location step (2) reports 1.
                        viewModel.onStepChanged(step - 1)
                        supportFragmentManager.popBackStack()
                    }
                }
            }
        }
    }

    fun open(destination: Destination) = when (destination) {
        Destination.OnBoardingKeywords -> showStep(KEYWORDS_STEP)
    }

    fun onStepDone() {
        // The account step (0) leads to keywords (1), and keywords leads to location (2); on the
        // location step this finishes instead.
        if (step < LOCATION_STEP) showStep(step + 1) else finishOnboarding()
    }

    private fun showStep(newStep: Int) {
        val fragment: Fragment = if (newStep == KEYWORDS_STEP) OnBoardingKeywordsFragment() else OnBoardingLocationFragment()
        viewModel.onStepChanged(newStep)
        supportFragmentManager.commit {
            replace(R.id.onboardingContainer, fragment)
            addToBackStack(null)
        }
    }

    private fun finishOnboarding() {
        viewModel.onOnboardingFinished()
        val component = App.get()
        val chosen = component.searchParamsSuggestionsStore.suggestions
        component.searchParamsStore.save(
            ContextedSearchParams(
                SearchParams(siteId = component.userRepository.siteId, keywords = chosen.keyword, location = chosen.location),
                SearchContext.EMPTY
            )
        )
        CurrentUserProvider.isOnboardingCompleted = true
        finish()
    }

    private companion object {
        const val KEYWORDS_STEP = 1
        const val LOCATION_STEP = 2
    }
}
