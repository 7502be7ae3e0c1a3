/*
 * Tests JobListViewModel's apply paths without any UI. The view model is taken from the app's Hilt
 * view model map, its events are collected into a list, and it is loaded with the jobs that the
 * app's related-jobs use case returns for a nurse search in Sydney. signIn writes matching account
 * records to the backend and the user repository, profile writes a candidate profile whose resume
 * may be empty, and appliedJobs reads back the backend's applications. The tests cover applying
 * with a complete profile, a card tap that only opens the job, ProfileRequired when the profile or
 * resume is missing, and a signed-out apply that emits AuthRequired and then applies after
 * sign-in.
 */
package com.dorvodex.android.features.common

import androidx.lifecycle.SavedStateHandle
import app.AppComponent
import app.auth.RequestAuthInterimEvent.AuthReason
import backend.AccountRecord
import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.features.common.presentation.viewmodel.JobListEvent
import com.dorvodex.android.features.common.presentation.viewmodel.JobListViewModel
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePages
import com.dorvodex.android.ng.domain.TriggerSource
import ih.JobListItem
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppStart
import user.CurrentUserProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class JobListApplyTest {
    private val app = AppStart().apply { startBackend() }

    @After
    fun tearDown() = app.stop()

    /**
     * The backend account and the user repository get the same token, so the app's requests made
     * with it match the stored account. The expiry of Long.MAX_VALUE / 2 lies far beyond any
     * current time.
     */
    private fun signIn(userId: String) {
        val token = "token-$userId"
        app.backend.data.accounts["$userId@example.com"] = AccountRecord(
            userId, "$userId@example.com", "salt", "hash", termsAccepted = true, marketingOptIn = false, confirmed = true,
            accessToken = token, accessTokenExpiredAt = Long.MAX_VALUE / 2, refreshToken = "refresh-$userId",
        )
        App.get().userRepository.user = UserInfo(userId, token, Long.MAX_VALUE / 2, "refresh-$userId")
    }

    /**
     * This overwrites any earlier profile for the user; the third test passes an empty resume to
     * get a profile that has no resume.
     */
    private fun profile(userId: String, resume: String) {
        app.backend.data.profiles[userId] = JSONObject()
            .put("candidateId", "c-$userId").put("createdAt", "2026-01-01T00:00:00Z").put("updatedAt", "2026-01-01T00:00:00Z")
            .put("givenName", "Ana").put("surName", "Citizen").put("currentLocation", "Sydney NSW")
            .put("phoneNumber", "412345678").put("phoneNumberCountryAlpha2", "AU").put("phoneNumberCountryCallingCode", "61")
            .put("privacySetting", "STANDARD").put("resume", resume).put("workEligibility", JSONObject())
    }

    /** The view model as the app makes it, holding job-4 (the nurse job the search finds in Sydney). */
    private fun jobList(): Pair<JobListViewModel, MutableList<JobListEvent>> {
        CurrentUserProvider.isOnboardingCompleted = true
        app.launch()
        // The view model is built through the app component as the app builds it; getValue throws
        // if JobListViewModel is missing from the map.
        val viewModel = (App.get() as AppComponent).ViewModelC(SavedStateHandle())
            .getHiltViewModelMap().getValue(JobListViewModel::class.java).get() as JobListViewModel
        val events = mutableListOf<JobListEvent>()
        // UNDISPATCHED runs the collector right away on the current thread until its first
        // suspension, so it is subscribed before loadJobs or any action can emit.
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.eventFlow.collect { events += it } }
        // The list's jobs come from the app's own search, as a job list gets them.
        val search = runBlocking {
            (App.get() as AppComponent).relatedJobsUseCase.execute("Nurse", "Sydney NSW", null, 10, SourcePages.SearchResult, TriggerSource.SearchResults)
        }
        val items = search.relatedJobs.map { JobListItem(it.job, search.searchInputs.params, it.trackingParams) }
        // This guards the fixture: if the search found anything but job-4, the tests below would
        // be checking a different list.
        assertEquals(listOf("job-4"), items.map { it.job.id })
        viewModel.loadJobs(items, SourcePages.SearchResult, Screen.EvleRenMatches)
        return viewModel to events
    }

    /**
     * orEmpty gives an empty list when the user has no entry for applications.
     */
    private fun appliedJobs(userId: String) = app.backend.data.applications[userId].orEmpty().map { it.jobId }

    @Test
    fun `a user with a complete profile applies to a job of the list with it`() {
        signIn("user-pa")
        profile("user-pa", "cv.pdf")
        val (viewModel, events) = jobList()

        viewModel.applyWithAuthentication("job-4")
        app.settle(3_000)

        assertEquals(listOf("job-4"), appliedJobs("user-pa"))
        // With a complete profile, the apply goes straight to the backend and the view model emits
        // no event at all.
        assertEquals(emptyList<JobListEvent>(), events)
    }

    @Test
    fun `tapping a card opens the job and sends nothing, tapping its apply applies`() {
        signIn("user-pa")
        profile("user-pa", "cv.pdf")
        val (viewModel, events) = jobList()

        viewModel.onJobViewed("job-4")
        app.settle(1_000)
        // The cast throws on any other event type, so this also proves that opening the job was
        // the only event.
        assertEquals(listOf("job-4"), events.map { (it as JobListEvent.OpenJobDetail).jobId })
        assertEquals(emptyList<String>(), appliedJobs("user-pa"))

        viewModel.onApplyClicked("job-4")
        app.settle(3_000)
        assertEquals(listOf("job-4"), appliedJobs("user-pa"))
    }

    @Test
    fun `without a profile, or with one missing its resume, the user is sent to the profile and nothing is sent`() {
        signIn("user-pa")
        val (viewModel, events) = jobList()
        viewModel.applyWithAuthentication("job-4")
        app.settle(1_000)

        profile("user-pa", "")
        viewModel.applyWithAuthentication("job-4")
        app.settle(1_000)

        // Each attempt emits its own ProfileRequired, so two attempts give exactly two events and
        // no application.
        assertEquals(listOf(JobListEvent.ProfileRequired("job-4"), JobListEvent.ProfileRequired("job-4")), events)
        assertEquals(emptyList<String>(), appliedJobs("user-pa"))
    }

    @Test
    fun `signed out, applying asks to sign in and applies once the user has signed in`() {
        profile("user-pa", "cv.pdf")
        val (viewModel, events) = jobList()
        viewModel.applyWithAuthentication("job-4")
        app.settle(500)
        // When signed out, the only event is AuthRequired with the ApplyForJob reason, and nothing
        // has been sent yet.
        assertEquals(listOf(JobListEvent.AuthRequired(AuthReason.ApplyForJob)), events)

        signIn("user-pa")
        // There is no second apply call here: signing in alone lets the pending apply for job-4 go
        // through within this settle.
        app.settle(3_000)
        assertEquals(listOf("job-4"), appliedJobs("user-pa"))
    }
}
