/*
 * Holds the steps the Profile tab tests share, writing straight into the fake backend's data maps
 * and the app's userRepository instead of going through sign-in screens. A test usually calls
 * signIn, then seedProfile or flag, and then openProfileTab, so data and flags are in place before
 * the app is launched. click and type find Compose nodes by their text. click and openProfileTab
 * both end with settle, which advances the app's clock and then waits for Compose to go idle.
 */
package com.dorvodex.android.features.myprofile

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import backend.ResumeRecord
import backend.createAccount
import com.dorvodex.android.R
import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.presentation.activities.NavigationActivity
import org.json.JSONObject
import start.AppStart
import user.CurrentUserProvider

/** Shared steps of the Profile tab's tests: sign a user in, seed a profile, open the tab, tap. */
internal class ProfileTestSupport(val app: AppStart, val compose: ComposeTestRule) {

    /** Creates an account on the backend and signs the app in with its tokens. */
    fun signIn(email: String = "kim@example.com"): String {
        // The !! fails the test at once if createAccount returns null instead of an account.
        val account = app.backend.data.createAccount(email, "secret-1")!!
        // The stored account is copied with the token "token-<userId>" and written back. This way
        // the backend record and the app's UserInfo below carry the same access token.
        val signedIn = app.backend.data.accounts.getValue(email).copy(accessToken = "token-${account.userId}")
        app.backend.data.accounts[email] = signedIn
        // The user is placed straight into userRepository with a fixed refresh token, and no
        // sign-in screen runs.
        App.get().userRepository.setUser(UserInfo(signedIn.userId, signedIn.accessToken, refreshToken = "refresh"))
        return signedIn.userId
    }

    /** Puts a saved profile (and its resume) on the backend for the user. */
    fun seedProfile(userId: String, givenName: String = "Kim", surName: String = "Lee") {
        // The resume is keyed by "kim-cv.txt", the same name the profile's "resume" field gives
        // below. ViewProfileTest downloads it under that name and expects the text "Kim's resume".
        app.backend.data.resumes[userId] = mutableMapOf("kim-cv.txt" to ResumeRecord("kim-cv.txt", "Kim's resume"))
        app.backend.data.profiles[userId] = JSONObject()
            .put("candidateId", "candidate-1").put("createdAt", "2024-01-01T00:00:00Z").put("updatedAt", "2024-01-01T00:00:00Z")
            .put("givenName", givenName).put("surName", surName)
            .put("phoneNumber", "400111222").put("phoneNumberCountryAlpha2", "AU").put("phoneNumberCountryCallingCode", "61")
            .put("currentLocation", "Sydney NSW").put("privacySetting", "STANDARD").put("resume", "kim-cv.txt")
            .put("workEligibility", JSONObject().put("au", "ELIGIBLE"))
    }

    /**
     * Turns on a remote-config flag by storing the string "true" under key on the backend. The
     * tests call it before opening the tab.
     */
    fun flag(key: String) {
        app.backend.data.remoteConfig[key] = "true"
    }

    /** Starts the app and opens the Profile tab. */
    fun openProfileTab(): NavigationActivity {
        // Set before launching. The cast below fails the test if launch returns any activity other
        // than a NavigationActivity.
        CurrentUserProvider.isOnboardingCompleted = true
        val activity = app.launch() as NavigationActivity
        // Selecting the item in code stands in for tapping the Profile tab in the bottom
        // navigation.
        activity.binding.navigation.selectedItemId = R.id.navMyProfile
        settle()
        return activity
    }

    /**
     * By default advances 1,500 ms of app time, so pending work can post to Compose, and then
     * waits for Compose to go idle.
     */
    fun settle(millis: Long = 1_500) {
        app.settle(millis)
        compose.waitForIdle()
    }

    fun click(label: String) {
        // The label must match exactly one node, since onNode fails on several matches.
        // performScrollTo brings an entry below the fold into view before the click.
        compose.onNode(hasText(label) and hasClickAction()).performScrollTo().performClick()
        settle()
    }

    fun type(label: String, text: String) {
        val field = compose.onNode(hasText(label) and hasSetTextAction())
        // The field is cleared first so the typed text replaces any prefilled value instead of
        // joining it. Only Compose idleness is waited for, not app time.
        field.performTextClearance()
        field.performTextInput(text)
        compose.waitForIdle()
    }
}
