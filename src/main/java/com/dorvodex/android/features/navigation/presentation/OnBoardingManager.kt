/*
 * Shows a splash over a NavigationActivity, then opens OnBoardingActivity while
 * CurrentUserProvider reports onboarding as incomplete. Construction adds the splash, hides the
 * navigation view and starts a four second timer, and a lifecycle observer on the activity decides
 * when to remove the splash and launch. The launch comes from the timer, from dismissSplash, from
 * onCreate when no timer runs, or from onResume when launchPending was set because the timer fired
 * while the activity was stopped. onOnboardingCompleted sets the shared flag, cancels the timer
 * and removes the splash.
 */
package com.dorvodex.android.features.navigation.presentation

import android.content.Intent
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dorvodex.android.R
import com.dorvodex.android.features.onboarding.presentation.OnBoardingActivity
import com.dorvodex.android.presentation.activities.NavigationActivity
import com.dorvodex.android.presentation.activities.SplashFragment
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import user.CurrentUserProvider

class OnBoardingManager(private val activity: NavigationActivity, private val onOnboardingWillShow: () -> Boolean) {

    private var splashTimer: Disposable? = null
    /**
     * Set by the timer callback when it fires below STARTED; onResume clears it and retries the
     * launch.
     */
    private var launchPending = false

    init {
        if (!CurrentUserProvider.isOnboardingCompleted) {
            scheduleSplashTimeout()
        }
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onCreate(owner: LifecycleOwner) {
                // Without a pending splash timer, hide the splash and launch onboarding if needed
                if (splashTimer == null) {
                    // In a normal onCreate dispatch the lifecycle state is CREATED, so both calls
                    // stop at their isStarted check; they act only when the event is replayed to
                    // an observer added after the activity has started.
                    hideSplashFragment()
                    launchOnboardingIfNeeded()
                }
            }

            override fun onResume(owner: LifecycleOwner) {
                // Back from OnBoardingActivity with onboarding done: the splash gives way to home.
                if (CurrentUserProvider.isOnboardingCompleted) onOnboardingCompleted()
                else if (launchPending) {
                    // The splash timeout ended while in the background; launch now.
                    launchPending = false
                    launchOnboardingIfNeeded()
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Cancelling here keeps the timer callback from running against a destroyed
                // activity, and the reference is cleared either way.
                splashTimer?.dispose().also {
                    splashTimer = null
                }
            }
        })
    }

    private fun isStarted(): Boolean {
        return activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    private fun hideSplashFragment() {
        // Below STARTED nothing is removed, and the splash stays until a later call such as
        // onOnboardingCompleted from onResume.
        if (!isStarted()) return
        with(activity) {
            val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            if (fragment != null) {
                supportFragmentManager.commit { remove(fragment) }
                binding.navigation.isVisible = true
            }
        }
    }

    private fun launchOnboardingIfNeeded() {
        // The callback is asked last and only when both earlier checks pass; if it returns false,
        // nothing is launched.
        if (isStarted() && !CurrentUserProvider.isOnboardingCompleted && onOnboardingWillShow()) {
            activity.startActivity(Intent(activity, OnBoardingActivity::class.java))
        }
    }

    private fun showSplashFragment() = activity.apply {
        supportFragmentManager.commit(allowStateLoss = true) {
            add(R.id.container, SplashFragment(), FRAGMENT_TAG)
        }
        activity.binding.navigation.isInvisible = true
    }

    private fun scheduleSplashTimeout() {
        showSplashFragment()
        splashTimer = Completable
            .timer(4L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                splashTimer = null
                // For example, if the activity is stopped when the timer fires, launchPending
                // becomes true and the next call returns at isStarted, which leaves the launch to
                // onResume.
                launchPending = !isStarted()
                launchOnboardingIfNeeded()
            }
    }

    fun isSplashShowing(): Boolean = !CurrentUserProvider.isOnboardingCompleted &&
            activity.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) is SplashFragment

    /**
     * Cancels the timer and tries the launch at once, but the splash fragment stays; only
     * hideSplashFragment, reached through onCreate or onOnboardingCompleted, removes it.
     */
    fun dismissSplash() {
        splashTimer?.dispose()?.also { splashTimer = null }
        launchOnboardingIfNeeded()
    }

    fun onOnboardingCompleted() {
        CurrentUserProvider.isOnboardingCompleted = true
        splashTimer?.dispose()
        splashTimer = null
        hideSplashFragment()
    }

    companion object {
        private const val FRAGMENT_TAG = "SplashFragment"
    }
}
