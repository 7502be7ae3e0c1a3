package com.dorvodex.android.features.navigation.interactors

import androidx.fragment.app.Fragment
import common.core.app.arch.interactors.Interactor

/**
 * Routes the navigation a screen's interactors ask for through the fragment that owns them; it is
 * started and stopped with the other interactors of that fragment.
 */
class FragmentDelegateRouter(val fragment: Fragment) : Interactor
