/*
 * Stand-in for the Sol SDK (the job-ad event collector the app reports impressions to; the SDK is
 * not on the class path here). No network: it keeps its config, the user id and the events it is
 * given in memory and writes each event to the log.
 */
package solsdk

import android.util.Log
import solevents.SolEvent
import soluser.SolUserId

object SolSdk {
    private var config: SolConfig? = null

    private var userId: SolUserId? = null

    private val trackedEvents = mutableListOf<SolEvent>()

    fun init(config: SolConfig) {
        this.config = config
    }

    fun trackEvent(event: SolEvent) {
        trackedEvents += event
        Log.d("SolSdk", event.toLogString())
    }

    fun setUserId(userId: SolUserId) {
        this.userId = userId
    }

    fun clearUserId() {
        userId = null
    }
}
