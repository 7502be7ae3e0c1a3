/*
 * Two Robolectric tests of the app's start configuration. The first launches the app after putting
 * a feature flag in the backend's remote config. It then checks that the flag shows the For tab
 * and that the start wrote the first-open values into the default preferences file. The second
 * runs PreferenceMigrator twice over a preferences file seeded with an older install's values. It
 * checks which keys are cleaned and that a stored first-open stamp is kept.
 */
package app.config

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.navigation2.BottomNavTab
import com.dorvodex.android.presentation.activities.NavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppStart
import user.CurrentUserProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class StartConfigTest {
    private val app = AppStart().apply { startBackend() }
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * This is the default preferences file name, "<package>_preferences", which is where the
     * first-open values are read from.
     */
    private val prefs = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    @After
    fun tearDown() = app.stop()

    @Test
    fun `the start stamps the first open and a flag the server's remote config turns on reaches the home screen`() {
        // With onboarding marked done, the launch lands on the tabbed home screen.
        CurrentUserProvider.isOnboardingCompleted = true
        // The flag is set before the launch, so the app reads it while starting.
        app.backend.data.remoteConfig["feature_on_platform_matching"] = "true"

        val screen = app.launch() as NavigationActivity

        assertTrue(screen.binding.navigation.menu.findItem(BottomNavTab.For.menuItemId()).isVisible)
        assertTrue(prefs.getLong("firstOpenTimestamp", 0) > 0)
        // On a normal start, the first-open stamp is marked accurate.
        assertTrue(prefs.getBoolean("firstOpenAccuracy", false))
    }

    @Test
    fun `migrating an older install cleans its values in one pass and keeps a first open it already has`() {
        val old = context.getSharedPreferences("older_install", Context.MODE_PRIVATE)
        // commit writes synchronously, so the migrator sees these values.
        old.edit().putString("firebaseMessagingTokenKey", "t").putString("countryCode", "GB")
            .putString("userInfoKey", "null").commit()

        // The first pass, not marked accurate, stamps the first open. The second pass, marked
        // accurate, must leave both the stamp and the accuracy flag as the first pass wrote them.
        PreferenceMigrator().migrate(MigrationOptions(old, isAccurate = false))
        val stamped = old.getLong("firstOpenTimestamp", 0)
        PreferenceMigrator().migrate(MigrationOptions(old, isAccurate = true))

        assertFalse(old.contains("firebaseMessagingTokenKey"))
        // The country code is lowercased, so "GB" becomes "gb". The user info key that holds the
        // text "null" is removed.
        assertEquals("gb", old.getString("countryCode", null))
        assertFalse(old.contains("userInfoKey"))
        assertTrue(stamped > 0)
        assertEquals(stamped, old.getLong("firstOpenTimestamp", 0))
        assertFalse(old.getBoolean("firstOpenAccuracy", true))
    }
}
