// Stand-in for the Branch SDK's session (io.branch.sdk.android:library is not had here): there is no
// Branch service, so init() and reInit() hand the session's link (withData) to the callback on the
// main thread as the referring params' "$canonical_url", and report "no link" (empty params, no
// error) when the app was opened without one.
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
            val params = JSONObject()
            data?.let { params.put("\$canonical_url", it.toString()) }
            Handler(Looper.getMainLooper()).post { callback.onInitFinished(params, null) }
        }
    }

    companion object {
        @JvmStatic
        fun builder(activity: Activity) = Builder(activity)
    }
}
