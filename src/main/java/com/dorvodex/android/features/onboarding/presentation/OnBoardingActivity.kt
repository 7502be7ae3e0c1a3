package com.dorvodex.android.features.onboarding.presentation

import com.dorvodex.android.presentation.activities.BaseActivity

/**
 * The first-run search onboarding (account, job keywords, location), started over the main
 * navigation by OnBoardingManager.
 */
class OnBoardingActivity : BaseActivity()
