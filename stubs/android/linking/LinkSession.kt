// Stand-in for the Branch SDK's session (io.branch.sdk.android:library is not had here): there is no
// Branch service, so init() and reInit() report "no link" (empty referring params, no error) to the
// callback on the main thread, as Branch does when the app was not opened from a Branch link.
package linking

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/** Branch's BranchReferralInitListener. */
fun interface BranchReferralInitListener {
    fun onInitFinished(referringParams: JSONObject?, error: BranchError?)
}

/** Branch's BranchError. */
class BranchError(val message: String)

class LinkSession private constructor() {

    class Builder internal constructor(private val activity: Activity) {
        private var callback: BranchReferralInitListener? = null
        private var data: Uri? = null

        fun withCallback(callback: BranchReferralInitListener) = apply { this.callback = callback }

        fun withData(data: Uri?) = apply { this.data = data }

        fun init() = finish()

        fun reInit() = finish()

        private fun finish() {
            val callback = callback ?: return
            Handler(Looper.getMainLooper()).post { callback.onInitFinished(JSONObject(), null) }
        }
    }

    companion object {
        @JvmStatic
        fun builder(activity: Activity) = Builder(activity)
    }
}
