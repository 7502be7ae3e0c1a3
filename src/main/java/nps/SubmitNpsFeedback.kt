package nps

import com.dorvodex.android.features.nps.data.network.FeedbackService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Sends the survey's score and feedback in the background, in the app's scope, so leaving the
 * screen does not cancel it. A failure is only logged.
 */
class SubmitNpsFeedback(private val service: FeedbackService, private val scope: CoroutineScope) {
    fun submit(score: Int, feedback: String) {
        scope.launch {
            try {
                service.submit(score, feedback)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.d(e, "nps feedback")
            }
        }
    }
}
