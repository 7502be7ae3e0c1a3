package onboarding.profile

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import backend.createAccount
import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.features.onboarding.profile.domain.model.OnboardingFormData
import com.dorvodex.android.features.onboarding.profile.presentation.OnboardingProfileViewModel
import com.dorvodex.android.features.onboarding.profile.presentation.ProfileOnboardingActivity
import com.dorvodex.android.features.onboarding.profile.presentation.ProfileOnboardingEffect
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.presentation.activities.NavigationActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import locationsearch.OnboardingFormViewModel
import locationsearch.OnboardingResult
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart
import user.CurrentUserProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class ProfileOnboardingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }

    /** The onboarding's resume data lives in a DataStore that outlives one test's app. */
    @Before
    fun clearResumeData() = runBlocking { App.get().profileOnboardingRepository.clearResumeData() }

    @After
    fun tearDown() = app.stop()

    private fun signIn(email: String = "ana@example.com"): String {
        val account = app.backend.data.createAccount(email, "secret-1")!!
        val signedIn = app.backend.data.accounts.getValue(email).copy(accessToken = "token-${account.userId}")
        app.backend.data.accounts[email] = signedIn
        App.get().userRepository.setUser(UserInfo(signedIn.userId, signedIn.accessToken, refreshToken = "refresh"))
        return signedIn.userId
    }

    private fun settle(millis: Long = 1_000) {
        app.settle(millis)
        compose.waitForIdle()
    }

    private fun click(label: String, index: Int = 0) {
        val matcher = hasText(label) and hasClickAction()
        app.settleUntilShown(compose, matcher, index)
        val node = compose.onAllNodes(matcher)[index]
        // Screens that scroll are scrolled to the node first; the others show it already.
        runCatching { node.performScrollTo() }
        node.performClick()
        settle()
    }

    /** A view model as the app makes it for a screen. */
    private fun <T : ViewModel> viewModel(type: Class<T>): T =
        ViewModelProvider(Robolectric.buildActivity(NavigationActivity::class.java).setup().get())[type]

    private fun OnboardingProfileViewModel.nextEffect(): ProfileOnboardingEffect =
        runBlocking { effects.first() }.also { app.settle(200) }

    /** From the app's start a new user answers each step; the profile is saved and not asked again. */
    @Test
    fun `a new user goes through the profile onboarding, the answers are saved and a second start goes home`() {
        app.backend.data.remoteConfig["feature_profile_onboarding"] = "true"
        CurrentUserProvider.isOnboardingCompleted = false
        val userId = signIn()
        val onboarding = app.launch()
        assertEquals(ProfileOnboardingActivity::class.java, onboarding.javaClass)
        settle()

        click("Get started")
        click("Continue")
        // Role interest: the roles of the site, picked on the role list; continue needs one.
        assertFalse(compose.onNode(hasText("Let's continue") and isEnabled()).isDisplayedSafe())
        click("Select roles")
        click("Barista")
        click("Done")
        click("Let's continue")
        // Work experience for the picked role.
        click("1 year or more")
        click("Next")
        // Locations: suggestions from the place index as the user types.
        click("Add a location")
        compose.onNode(hasTestTag("locationSearchField")).performTextInput("Sydney")
        settle(1_500)
        click("Sydney NSW")
        settle(1_000)
        click("Done")
        click("Next")
        // Right to work.
        click("Yes")
        click("Find my matches")
        settle(2_000)

        assertTrue(onboarding.isFinishing)
        assertEquals(NavigationActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        assertTrue(CurrentUserProvider.isOnboardingCompleted)
        val saved = app.backend.data.onboardingProfiles.getValue(userId)
        val experience = saved.getJSONArray("roleExperiences").getJSONObject(0)
        assertEquals("barista" to "AT_LEAST_1_YEAR", experience.getString("role") to experience.getString("experience"))
        val location = saved.getJSONArray("targetLocations").getJSONObject(0)
        assertEquals("place-sydney" to "AUS", location.getString("awsPlaceId") to location.getJSONObject("components").getString("country"))
        assertEquals("ELIGIBLE", saved.getJSONObject("workEligibility").getString("au"))

        // A second start does not ask again.
        assertEquals(NavigationActivity::class.java, app.launch().javaClass)
        settle()
    }

    @Test
    fun `back on the welcome step leaves the onboarding`() {
        app.backend.data.remoteConfig["feature_profile_onboarding"] = "true"
        CurrentUserProvider.isOnboardingCompleted = false
        signIn()
        val onboarding = app.launch() as ProfileOnboardingActivity
        app.settleUntilShown(compose, hasText("Get started"))

        onboarding.onBackPressedDispatcher.onBackPressed()
        settle()

        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun `the location step says when the device has no location, and adds the place the device is at`() {
        app.backend.data.remoteConfig["feature_profile_onboarding"] = "true"
        CurrentUserProvider.isOnboardingCompleted = false
        signIn()
        val onboarding = app.launch() as ProfileOnboardingActivity
        shadowOf(onboarding.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val steps = ViewModelProvider(onboarding)[OnboardingProfileViewModel::class.java]
        repeat(4) { steps.goToNextScreen(); settle() }
        click("Add a location")

        click("Use my current location")
        compose.onNode(hasText("That location could not be found")).assertExists()
        // The message goes after four seconds of the screens' clock (one left showing keeps the next test busy).
        compose.mainClock.advanceTimeBy(4_500)
        settle()
        compose.onNode(hasText("That location could not be found")).assertDoesNotExist()
        val sydney = Location(LocationManager.GPS_PROVIDER).apply { latitude = -33.87; longitude = 151.21 }
        shadowOf(onboarding.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, sydney)
        click("Use my current location")
        // The place index answers on its own threads: wait for the place, or 10 s.
        app.settleUntil { compose.onNode(hasText("Sydney, New South Wales, Australia")).isDisplayedSafe() }
        compose.onNode(hasText("Sydney, New South Wales, Australia")).assertExists()
    }

    @Test
    fun `a resumed onboarding opens after the last step done, and back never returns to welcome`() {
        val onboarding = viewModel(OnboardingProfileViewModel::class.java)
        settle(500)
        assertTrue(onboarding.nextEffect() is ProfileOnboardingEffect.ShowWelcomeScreen)
        onboarding.goToNextScreen()
        onboarding.nextEffect()
        onboarding.goToNextScreen()
        assertTrue(onboarding.nextEffect() is ProfileOnboardingEffect.ShowRoleInterestScreen)
        onboarding.goToPreviousScreen()
        assertTrue(onboarding.nextEffect() is ProfileOnboardingEffect.ShowSettingContextScreen)
        // From the context step back stays put: welcome is never stepped back onto.
        onboarding.goToPreviousScreen()
        settle(200)

        // Opened again (on this device), it resumes after the last step done: role interest.
        val resumed = viewModel(OnboardingProfileViewModel::class.java)
        settle(500)
        assertTrue(resumed.nextEffect() is ProfileOnboardingEffect.ShowRoleInterestScreen)
    }

    @Test
    fun `the right-to-work answer and the matches save follow the rules of the steps`() {
        app.backend.data.remoteConfig["feature_profile_onboarding"] = "true"
        CurrentUserProvider.isOnboardingCompleted = false
        val onboarding = Robolectric.buildActivity(ProfileOnboardingActivity::class.java).setup().get()
        settle()
        val viewModel = ViewModelProvider(onboarding)[OnboardingProfileViewModel::class.java]
        repeat(5) { viewModel.goToNextScreen() }
        settle()
        // Not a citizen: going on needs the sponsorship answer too.
        click("No")
        assertFalse(compose.onNode(hasText("Find my matches") and isEnabled()).isDisplayedSafe())
        click("Yes", index = 1)
        // Signed out, the backend refuses the save: the retry page shows and onboarding stays open.
        click("Find my matches")
        settle(2_000)
        compose.onNode(hasText("Try again")).assertExists()
        assertFalse(CurrentUserProvider.isOnboardingCompleted)
        assertFalse(onboarding.isFinishing)
        // Refused again on retry, back leaves the retry page for the step before, not a stale loading page.
        click("Try again")
        settle(2_000)
        onboarding.onBackPressedDispatcher.onBackPressed()
        settle()
        compose.onNode(hasText("Find my matches")).assertExists()
        click("Find my matches")
        settle(2_000)

        // A form without a right-to-work country cannot be saved either.
        signIn("bo@example.com")
        val form = viewModel(OnboardingFormViewModel::class.java)
        form.updateFormData(OnboardingFormData(rolesWithExperience = mutableMapOf(IndustryRoleData("h", "H", "chef", "Chef") to null)))
        settle()
        assertEquals(OnboardingResult.Error, runBlocking { form.events.first() })
        assertTrue(app.backend.data.onboardingProfiles.isEmpty())
        // Retried signed in, the page's save goes through.
        click("Try again")
        settle(2_000)
        assertTrue(CurrentUserProvider.isOnboardingCompleted)
        assertEquals("REQUIRE_SPONSORSHIP", app.backend.data.onboardingProfiles.values.single().getJSONObject("workEligibility").getString("au"))
    }

    private fun androidx.compose.ui.test.SemanticsNodeInteraction.isDisplayedSafe(): Boolean =
        runCatching { assertExists(); true }.getOrDefault(false)
}
