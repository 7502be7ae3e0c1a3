package start

import java.io.File
import org.junit.Test
import user.CurrentUserProvider
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): `mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the app from its launcher activity, lets the route run, prints the text on the screen it
 * leads to and saves a screenshot to target/start-screen.png. Not part of the test run. The device
 * is in Australia, the app's default country, so the route asks for no consent.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rAU-w411dp-h891dp")
class StartApp {
    @Test
    fun start() {
        val app = AppStart().apply { startBackend() }
        // A returning user: onboarding was done on an earlier start.
        CurrentUserProvider.isOnboardingCompleted = true
        try {
            val activity = app.launch()
            val shot = File(System.getProperty("screenshot", "target/start-screen.png"))
            AppStart.screenshot(activity, shot)
            println("Screen: ${activity.javaClass.name}")
            AppStart.visibleText(activity).forEach { println("  $it") }
            println("Screenshot: ${shot.absolutePath}")
        } finally {
            app.stop()
        }
    }
}
