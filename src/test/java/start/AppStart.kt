package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import backend.BackendServer
import com.dorvodex.android.features.splash.presentation.RouterActivity
import com.dorvodex.android.ng.application.App
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Runs the app as its users start it: the backend stand-in on this machine, then the launcher
 * activity, following every activity the route starts until one stays on screen.
 */
class AppStart(val backend: BackendServer = BackendServer()) {

    fun startBackend() {
        System.setProperty("backend.url", backend.start())
    }

    fun stop() = backend.stop()

    /** Launches [RouterActivity] with [intent] and returns the activity the route ends on. */
    fun launch(intent: Intent? = null, waitMillis: Long = 5_000): Activity {
        var current: Activity = Robolectric.buildActivity(RouterActivity::class.java, intent).setup().get()
        repeat(MAX_HOPS) {
            settle(waitMillis)
            val next = shadowOf(current).nextStartedActivity ?: return current
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            current = Robolectric.buildActivity(type, next).setup().get()
        }
        return current
    }

    fun settle(waitMillis: Long) {
        var waited = 0L
        while (waited < waitMillis) {
            step()
            waited += STEP_MILLIS
        }
        // The backend answers on OkHttp's threads: wait for the app's calls under way (10 s at most).
        val deadline = System.currentTimeMillis() + 10_000
        while (callsUnderWay() && System.currentTimeMillis() < deadline) step()
        ShadowLooper.idleMainLooper()
    }

    private fun step() {
        ShadowLooper.idleMainLooper(STEP_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }

    private fun callsUnderWay() = runCatching { App.get().okHttpClient.dispatcher.runningCallsCount() > 0 }.getOrDefault(false)

    /** Settles until [done] holds or 10 s of real time pass: the backend answers on its own threads. */
    fun settleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do settle(100) while (!done() && System.currentTimeMillis() < deadline)
    }

    /** Settles until [compose] holds more than [index] nodes that [matcher] finds, or 10 s pass. */
    fun settleUntilShown(compose: ComposeTestRule, matcher: SemanticsMatcher, index: Int = 0) =
        settleUntil { runCatching { compose.onAllNodes(matcher).fetchSemanticsNodes().size > index }.getOrDefault(false) }

    companion object {
        private const val MAX_HOPS = 5
        private const val STEP_MILLIS = 100L

        /** The text a person sees: text views and Compose text, in screen order. */
        fun visibleText(activity: Activity): List<String> {
            val out = mutableListOf<String>()
            fun walk(view: View) {
                if (view.visibility != View.VISIBLE) return
                if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
                if (view is ViewRootForTest) {
                    view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
                        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                        node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
                    }
                }
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(activity.window.decorView)
            return out
        }

        fun screenshot(activity: Activity, file: File) {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
