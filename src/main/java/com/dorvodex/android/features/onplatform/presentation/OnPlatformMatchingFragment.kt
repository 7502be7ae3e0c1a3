package com.dorvodex.android.features.onplatform.presentation

import androidx.fragment.app.Fragment
import com.dorvodex.android.R

/**
 * The "For you" tab: the jobs matched to the user's profile.
 */
class OnPlatformMatchingFragment : Fragment(R.layout.fragment_on_platform_matching)
