/*
 * Hosts the profile area as a container of child fragments, pushing profile, notifications,
 * delete-account and web-view screens over a root fragment. Every child back stack change reruns
 * updateToolbar, which sets the back arrow, title and create-profile item from the top fragment.
 * The screen and sourcePage fields are written by the show and open methods and read later by
 * analytics, the root factory and the create/edit launcher.
 */
package com.dorvodex.android.presentation.myprofile

import analytics.AnalyticsHandler
import user.UserRepository
import screens.ScreenProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.appbar.MaterialToolbar
import com.dorvodex.android.R
import com.dorvodex.android.databinding.ProfileContainerBinding
import com.dorvodex.android.features.common.presentation.BaseContainerFragment
import com.dorvodex.android.features.deleteaccount.presentation.DeleteAccountFragment
import com.dorvodex.android.features.myprofile.presentation.CreateEditProfileActivity
import com.dorvodex.android.features.myprofile.presentation.MyProfileFragment
import com.dorvodex.android.features.myprofile.presentation.ViewProfileFragment
import com.dorvodex.android.ng.domain.CountryHelper
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.ng.domain.SourcePages
import com.dorvodex.android.presentation.myprofile.notifications.NotificationsFragment
import com.dorvodex.android.presentation.webview.WebViewFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MyProfileFragmentContainer : Hilt_MyProfileFragmentContainer(2131362113) {

    /**
     * Non-null only between onCreateView and onDestroyView; every toolbar update dereferences it
     * with !!, so those calls must run while the view exists.
     */
    private var binding: ProfileContainerBinding? = null

    /**
     * Set by the show and open methods and read only for the back-click event, so it can differ
     * from the fragment actually on top.
     */
    private var screen: Screen = Screen.Profile
    /**
     * Passed to the root fragment, the analytics calls and the create/edit launcher; showProfile
     * and openEditProfile overwrite it.
     */
    private var sourcePage: SourcePage = SourcePages.Profile

    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        updateToolbar()
    }

    @Inject lateinit var analyticsHandler: AnalyticsHandler

    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var countryHelper: CountryHelper

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created; results go to onCreateProfileResult.
     */
    private val createProfileLauncher =
        registerForActivityResult(CreateEditProfileActivity.ResultContract()) { result ->
            onCreateProfileResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Added in onCreate and removed in onDestroy, so the listener spans the whole fragment
        // life, outlasting each view.
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileContainerBinding.inflate(inflater, container, false)

        setupToolbar(binding!!.toolbar)

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The lookup uses the class name as the tag; when no fragment has that tag or it is
        // another type, the as? cast gives null and nothing reloads.
        if (!hidden) {
            // Refresh the web view when the container becomes visible again.
            val webVFrag = childFragmentManager.findFragmentByTag(WebViewFragment::class.java.name)
            (webVFrag as? WebViewFragment)?.reload()
        }
    }

    override fun createRootFragment(): Fragment {
        return MyProfileFragment.newInstance(false, sourcePage)
    }

    override fun onContainerReady(savedInstanceState: Bundle?) {
        updateToolbar()

        if (needToResetRootFragment()) {
            resetRoot(createRootFragment())
        }
    }

    /**
     * Returns true when the delete account flow is in the back stack or when the back stack
     * doesn't match the user's login state; the root fragment is then recreated.
     */
    private fun needToResetRootFragment(): Boolean {
        // Set when a web view or notifications screen is stacked; the checks below accept that
        // only for a signed-in user.
        val shouldBeLoggedOut = containsInBackStack(WebViewFragment::class) || containsInBackStack(NotificationsFragment::class)
        if (containsInBackStack(DeleteAccountFragment::class)) {
            return true
        }
        val isUserLoggedIn = userRepository.userId != null

        // Example: signed in with only ViewProfileFragment stacked gives false || false, so the
        // root is reset; signed out with MyProfileFragment and NotificationsFragment gives true &&
        // false, also a reset.
        val isValidState = if (isUserLoggedIn) {
            containsInBackStack(MyProfileFragment::class) || shouldBeLoggedOut
        } else {
            containsInBackStack(MyProfileFragment::class) && !shouldBeLoggedOut
        }

        return !isValidState
    }

    fun showProfile(sourcePage: SourcePage) {
        screen = Screen.Profile
        this.sourcePage = sourcePage

        // Repeated calls, such as a second create success, add no duplicate profile view.
        if (!containsInBackStack(ViewProfileFragment::class)) {
            pushFragment(ViewProfileFragment())
        }
    }

    fun openEditProfile(sourcePage: SourcePage) {
        screen = Screen.Profile
        this.sourcePage = sourcePage

        resetRoot(MyProfileFragment.newInstance(true, sourcePage))
    }

    fun showDeleteAccount() {
        // sourcePage is kept, so later analytics report the previous origin.
        screen = Screen.DeleteAccount
        pushFragment(DeleteAccountFragment())
    }

    fun showNotifications() {
        screen = Screen.Notifications
        pushFragment(NotificationsFragment())
    }

    fun showProfileDetails() {
        // screen stays Profile for back-click analytics although the web view is tagged
        // ProfileDetails.
        screen = Screen.Profile
        pushFragment(WebViewFragment.newInstance(countryHelper.getProfileUrl(userRepository.getProfileId()), false,
            Screen.ProfileDetails))
    }

    fun launchCreateEditProfile() {
        createProfileLauncher.launch(CreateEditProfileActivity.Args(sourcePage))
    }

    private fun updateToolbar() {
        if (canNavigateBack()) {
            binding!!.toolbar.setNavigationIcon(2131231016)
            binding!!.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        } else {
            binding!!.toolbar.navigationIcon = null
        }

        binding!!.title.setText(getTitleResId())

        updateMenuItemVisibility()
    }

    private fun updateMenuItemVisibility() {
        val item = binding!!.toolbar.menu.findItem(R.id.menu_create_profile)
        val fragments = childFragmentManager.fragments
        // The last child fragment decides: the item shows only over ViewProfileFragment, and an
        // empty child list hides it.
        item.isVisible = fragments.lastOrNull() is ViewProfileFragment
    }

    private fun onNavigationClick(view: View) {
        // Tracked before navigating, using the stored screen rather than the top fragment.
        analyticsHandler.trackBackClicked(screen)

        navigateBack()
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        toolbar.inflateMenu(2131689472)
        toolbar.setOnMenuItemClickListener { menuItem ->
            onMenuItemClicked(menuItem)
        }
    }

    private fun onMenuItemClicked(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_create_profile -> {
                analyticsHandler.trackCreateProfileClicked(sourcePage)
                analyticsHandler.trackCreateProfileStarted(sourcePage)

                launchCreateEditProfile()
                // Returning true marks the click handled; any other item id returns false to
                // default handling.
                return true
            }
            else -> return false
        }
    }

    private fun onCreateProfileResult(result: CreateEditProfileActivity.Result) {
        // Only Success reacts, pushing the profile view with the current sourcePage; other results
        // are ignored.
        when (result) {
            is CreateEditProfileActivity.Result.Success -> {
                showProfile(sourcePage)
            }
        }
    }

    private fun getTitleResId(): Int {
        val currentFragment = childFragmentManager.fragments.lastOrNull()
        // A last fragment that is not a ScreenProvider, or no fragment at all, gets the default
        // title.
        return when ((currentFragment as? ScreenProvider)?.screen) {
            Screen.Notifications -> 2131952161
            Screen.DeleteAccount -> 2131951821
            Screen.CreateProfile -> 2131952265
            Screen.EditProfile -> 2131952272
            else -> 2131952119
        }
    }
}
