package com.dorvodex.android.features.evleren.presentation

import androidx.fragment.app.Fragment
import com.dorvodex.android.R

/**
 * The local-jobs tab: hosts the local-jobs wizard and its matches.
 */
class EvleRenFragment : Fragment(R.layout.fragment_evleren)
