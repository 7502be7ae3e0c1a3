/*
 * Checks where `RouterActivity` takes the app at start. It covers confirming the detected country,
 * the GDPR and PDPA consent steps, the remote-config flags that force them, and leaving the route
 * only once. The locale qualifier on each test sets the detected country. Extension helpers find a
 * single shown fragment, read the class name of the next started activity, and press the consent
 * controls. The tests then check the next activity and the consent keys saved in the default
 * shared preferences file.
 */
package com.dorvodex.android.features.splash.presentation

import android.content.Context
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dorvodex.android.R
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Country
import com.dorvodex.android.features.countryselector.presentation.CountryConfirmationDialog
import com.dorvodex.android.features.privacy.pdpa.presentation.PdpaFragment
import com.dorvodex.android.presentation.activities.NavigationActivity
import com.dorvodex.android.presentation.gdpr.GdprFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart
import user.CurrentUserProvider

@RunWith(RobolectricTestRunner::class)
class RouterConsentTest {
    private val app = AppStart().apply { startBackend() }
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * `<package>_preferences` is the name Android uses for the default shared preferences, where
     * `countryCode`, `gdpr_accepted` and `pdpa_accepted` are read.
     */
    private val prefs = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    @After
    fun tearDown() = app.stop()

    /**
     * `single()` fails the test if the fragment is missing or shown more than once.
     */
    private inline fun <reified T> FragmentActivity.shown(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * Null when nothing was started. Each call removes the intent it reads.
     */
    private fun FragmentActivity.next() = shadowOf(this).nextStartedActivity?.component?.className

    /** Keeps the detected country in the route's confirmation dialog. */
    private fun FragmentActivity.confirmCountry() {
        (shown<CountryConfirmationDialog>().dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.settle(1_000)
    }

    private fun GdprFragment.accept() {
        // `!!` fails the test if the layout has no accept button.
        requireView().findViewById<Button>(R.id.acceptButton)!!.performClick()
        app.settle(1_000)
    }

    /** Ticks the consent box, then presses the accept button, as a person does. */
    private fun PdpaFragment.accept() {
        // No compose rule is used here, so the fragment's Compose view, the first child of its
        // root, is read through `ViewRootForTest` for its merged semantics.
        fun nodes(): List<SemanticsNode> = ((requireView() as ViewGroup).getChildAt(0) as ViewRootForTest)
            .semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        // `!!` fails the test if the node's click action is missing.
        fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()
        // The first node with a toggle state is taken as the consent box.
        nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
        app.settle(500)
        // The last clickable node in tree order is taken as the accept button, so this depends on
        // the button coming after every other clickable node.
        nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null }.click()
        app.settle(1_000)
    }

    @Test
    @Config(qualifiers = "en-rGB")
    fun `a first start in a GDPR country confirms the country and takes the consent, the next start asks nothing`() {
        // With onboarding done, the route's last step is `NavigationActivity`.
        CurrentUserProvider.isOnboardingCompleted = true

        val router = app.launch() as RouterActivity
        router.confirmCountry()
        router.shown<GdprFragment>().accept()

        assertEquals(NavigationActivity::class.java.name, router.next())
        // The confirmed country is stored as "gb", the country of the `en-rGB` qualifier.
        assertEquals("gb", prefs.getString("countryCode", null))
        assertTrue(prefs.getBoolean("gdpr_accepted", false))

        // On the second start the launch lands on `NavigationActivity` directly, with no router
        // screen.
        assertTrue(app.launch() is NavigationActivity)
    }

    @Test
    @Config(qualifiers = "en-rGB")
    fun `the GDPR dialog restored after a rotation still hands the consent to the route`() {
        CurrentUserProvider.isOnboardingCompleted = true
        // Built through a controller instead of `app.launch()` so the test can recreate the
        // activity.
        val controller = Robolectric.buildActivity(RouterActivity::class.java).setup()
        app.settle(1_000)
        controller.get().confirmCountry()
        // Recreation restores the GDPR fragment, whose accept must still reach the route.
        controller.recreate()
        app.settle(1_000)

        controller.get().shown<GdprFragment>().accept()

        assertTrue(prefs.getBoolean("gdpr_accepted", false))
        assertEquals(NavigationActivity::class.java.name, controller.get().next())
    }

    @Test
    @Config(qualifiers = "en-rAU")
    fun `a start where no consent is needed stores none, so a later move to the UK or Thailand asks for it`() {
        CurrentUserProvider.isOnboardingCompleted = true
        assertTrue(app.launch() is NavigationActivity)
        // Under the `en-rAU` qualifier neither consent key is stored as true.
        assertFalse(prefs.getBoolean("gdpr_accepted", false) || prefs.getBoolean("pdpa_accepted", false))

        // The user picks the country in the app, so the route asks nothing about it.
        App.get().appPreferences.setCountryDialogShown(true)
        // Each country change is followed by a launch that must land on the router and show that
        // country's consent fragment, or `shown` throws.
        App.get().userRepository.setCountry(Country.GB)
        (app.launch() as RouterActivity).shown<GdprFragment>()
        App.get().userRepository.setCountry(Country.TH)
        (app.launch() as RouterActivity).shown<PdpaFragment>()
    }

    @Test
    @Config(qualifiers = "th-rTH")
    fun `choosing the detected country is in place before the PDPA step, which Thailand always asks`() {
        // The country dialog comes first, and the PDPA fragment must only be looked for after it
        // is confirmed.
        val router = app.launch() as RouterActivity
        router.confirmCountry()

        router.shown<PdpaFragment>().accept()

        assertEquals(NavigationActivity::class.java.name, router.next())
        assertTrue(prefs.getBoolean("pdpa_accepted", false))
    }

    @Test
    @Config(qualifiers = "en-rAU")
    fun `the remote config's force flags ask GDPR and then PDPA in a country that needs neither`() {
        // Both force flags are set in the backend's remote config before launch, so a country that
        // needs neither step still shows GDPR and then PDPA.
        app.backend.data.remoteConfig["feature_force_show_gdpr"] = "true"
        app.backend.data.remoteConfig["feature_force_show_pdpa"] = "true"

        val router = app.launch() as RouterActivity
        router.shown<GdprFragment>().accept()
        router.shown<PdpaFragment>().accept()

        assertEquals(NavigationActivity::class.java.name, router.next())
    }

    @Test
    @Config(qualifiers = "en-rAU")
    fun `a first start leaves the route once, also when the router is resumed again before it closes`() {
        // Onboarding is not done. The long settle lets the route finish before the pause and
        // resume trigger its resume handling again.
        CurrentUserProvider.isOnboardingCompleted = false
        val router = Robolectric.buildActivity(RouterActivity::class.java).setup()
        app.settle(4_000)
        router.pause().resume()
        app.settle(500)

        // Drains every started activity until `nextStartedActivity` returns null. Exactly one may
        // have been started.
        val started = generateSequence { shadowOf(router.get()).nextStartedActivity }.toList()
        assertEquals(1, started.size)
    }
}
