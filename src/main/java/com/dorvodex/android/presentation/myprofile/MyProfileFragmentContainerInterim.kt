// Interim: stands in for MyProfileFragmentContainer.kt (same class) until that file's dependencies
// (Hilt_MyProfileFragmentContainer, ProfileContainerBinding, MyProfileFragment, ViewProfileFragment,
// NotificationsFragment, WebViewFragment, DeleteAccountFragment, CreateEditProfileActivity, ...)
// are in the build, so that the bottom navigation can show its Profile tab. Delete this file when
// MyProfileFragmentContainer.kt is included.
package com.dorvodex.android.presentation.myprofile

import androidx.fragment.app.Fragment
import com.dorvodex.android.R
import com.dorvodex.android.features.common.presentation.BaseContainerFragment
import com.dorvodex.android.ng.domain.SourcePage

class MyProfileFragmentContainer :
    BaseContainerFragment(R.layout.fragment_container_interim, R.id.interimContainerContent) {

    override fun createRootFragment(): Fragment = Fragment()

    fun openEditProfile(sourcePage: SourcePage) {
        resetRoot(createRootFragment())
    }
}
