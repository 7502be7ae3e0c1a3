/*
 * Shows the saved and applied job lists as pager pages under a tab row, and keeps the pager, the
 * tabs and two view models shared with the parent fragment in step. Each page change reports its
 * JobTab to MyJobsViewModel, while tab selections delete that tab's reminders. While the view is
 * started, three collectors run: one moves the pager to a pending tab and then clears it, one
 * turns reminder state into tab badges, and one handles events. Those events launch the log-in and
 * account-creation screens or open links. Reminders are fetched on each start and again after a
 * log-in or sign-up.
 */
package com.dorvodex.android.features.myjobs.presentation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.snapshotFlow
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import app.browser.CustomTabsLauncher
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorvodex.android.R
import com.dorvodex.android.databinding.MyJobsCoordinatorBinding
import com.dorvodex.android.features.auth.presentation.OAuthActivity
import com.dorvodex.android.features.myjobs.presentation.viewmodel.MyJobsViewModel
import com.dorvodex.android.features.myjobs.presentation.viewmodel.ReminderViewModel
import com.dorvodex.android.ng.application.App
import adapter.MyJobsPagerAdapter
import jobsevents.MyJobsEvent
import kotlinx.coroutines.launch
import myjobs.JobTab
import oauth.OAuthFlowType
import tracking.Analytics

class MyJobsCoordinatorFragment : Fragment() {
    private lateinit var binding: MyJobsCoordinatorBinding

    /**
     * Shared with the container, which hands the bottom navigation's tab choice to it.
     */
    private val myJobsViewModel: MyJobsViewModel by viewModels({ requireParentFragment() })
    /**
     * Scoped to the parent fragment like myJobsViewModel, so both share that fragment's view model
     * store.
     */
    private val reminderViewModel: ReminderViewModel by viewModels({ requireParentFragment() })

    /**
     * Result launchers are registered as property initializers because registration has to happen
     * before the fragment is created; only RESULT_OK counts as a tracked log-in, and any other
     * result is ignored.
     */
    private val logInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) myJobsViewModel.onLogInTracked(true)
    }
    private val signUpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) myJobsViewModel.onSignUpTracked(true)
    }

    /**
     * Position 0 gets the saved title and position 1 the applied title; any other position is left
     * without text.
     */
    private fun configureTab(context: Context, tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.text = context.getText(R.string.saved)
            1 -> tab.text = context.getText(R.string.applied)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = MyJobsCoordinatorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = MyJobsPagerAdapter(this)

        binding.viewPager.adapter = adapter

        val context = requireContext()

        // attach() creates one tab per adapter page and links tab selection and pager position in
        // both directions.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(context, tab, position)
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Runs for swipes, tab taps and the pending-tab jump below alike, so the view
                // model always learns which JobTab is showing.
                myJobsViewModel.switchTab(MyJobsPagerAdapter.tabAt(position))
            }
        })
        // Added after attach(), so only the user's choices of a tab dismiss its reminder.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                reminderViewModel.deleteReminders(MyJobsPagerAdapter.tabAt(tab.position))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            // Tapping the tab that is already selected also deletes its reminders.
            override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
        })

        // repeatOnLifecycle cancels the three collectors when the view falls below STARTED and
        // relaunches them on the next start, so no pager or badge update touches a stopped view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // snapshotFlow turns the Compose state read into a flow that emits on each
                    // change; the tab is cleared after the pager moves, so the value turns null
                    // and the same request is not applied again when collection restarts.
                    snapshotFlow { myJobsViewModel.pendingTab }.collect { tab ->
                        if (tab != null) {
                            // When the position actually changes, this fires onPageSelected above,
                            // which calls switchTab.
                            binding.viewPager.currentItem = MyJobsPagerAdapter.positionOf(tab)
                            myJobsViewModel.clearPendingTab()
                        }
                    }
                }
                launch {
                    // Each emission sets both badges from the same state, so each tab's dot is
                    // either added or removed every time.
                    snapshotFlow { reminderViewModel.getReminderState().value }.collect { state ->
                        showReminder(JobTab.SavedJobs, state.hasSavedJobs)
                        showReminder(JobTab.AppliedJobs, state.hasAppliedJobs)
                    }
                }
                launch { myJobsViewModel.getEvents().collect(::onEvent) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Refetched on every start, so the badges follow reminders that changed while the screen
        // was stopped.
        reminderViewModel.fetchAllReminders()
    }

    /**
     * A dot on the tab while its list has a reminder.
     */
    private fun showReminder(tab: JobTab, hasReminder: Boolean) {
        // Does nothing if the tab row has no tab at that position.
        val tabView = binding.tabLayout.getTabAt(MyJobsPagerAdapter.positionOf(tab)) ?: return
        if (hasReminder) {
            // Reading orCreateBadge is enough to show the dot; an existing badge is reused, so
            // repeated true states do not add more badges.
            tabView.orCreateBadge
        } else {
            tabView.removeBadge()
        }
    }

    private fun onEvent(event: MyJobsEvent) {
        when (event) {
            is MyJobsEvent.ShowLogIn -> logInLauncher.launch(OAuthActivity.createIntent(requireContext(), OAuthFlowType.Login))
            is MyJobsEvent.ShowCreateAccount -> signUpLauncher.launch(OAuthActivity.createIntent(requireContext(), OAuthFlowType.CreateAccount))
            is MyJobsEvent.OpenUri ->
                CustomTabsLauncher(requireActivity(), Analytics(App.get().analyticsLogger())).openInCustomTab(event.uri)
            // After a sign-up or log-in the reminders are fetched again; Dismissed needs no action
            // here.
            MyJobsEvent.SignedUp, MyJobsEvent.LoggedIn -> reminderViewModel.fetchAllReminders()
            MyJobsEvent.Dismissed -> Unit
        }
    }
}
