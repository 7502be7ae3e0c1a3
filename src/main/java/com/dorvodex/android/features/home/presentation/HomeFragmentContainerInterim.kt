// Interim: stands in for HomeFragmentContainer.kt (same class) until that file's dependencies
// (SearchJobsFragment, FragmentHomeBinding, app.navigation.NavigationDestination, the kh/lh events)
// are in the build, so that the bottom navigation can show its Home tab. Delete this file when
// HomeFragmentContainer.kt is included.
package com.dorvodex.android.features.home.presentation

import androidx.fragment.app.Fragment
import com.dorvodex.android.R
import com.dorvodex.android.features.common.presentation.BaseContainerFragment

class HomeFragmentContainer :
    BaseContainerFragment(R.layout.fragment_container_interim, R.id.interimContainerContent) {

    override fun createRootFragment(): Fragment = Fragment()
}
