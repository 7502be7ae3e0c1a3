/*
 * Matches an interaction when the current view was created less than a threshold after the event,
 * 3000 ms by default. Equality and hashing compare that threshold in nanoseconds.
 */
package rum.interactiontonextview

import java.util.concurrent.TimeUnit

class TimeBasedInteractionIdentifier(
    val thresholdMillis: Long = TIME_BASED_DEFAULT_THRESHOLD_MILLIS
) : InteractionIdentifier {
    private val thresholdNanos: Long = TimeUnit.MILLISECONDS.toNanos(thresholdMillis)

    /**
     * With the default threshold, a view created 2,999,999,999 ns after the event matches and one
     * created 3,000,000,000 ns after does not; a null view timestamp gives false.
     */
    override fun matches(context: PreviousViewLastInteractionContext): Boolean = context.currentViewCreationTimestamp?.let {
        it - context.eventCreatedAtNanos
    } ?.let {
        it < thresholdNanos
    } ?: false

    fun isDefaultThreshold() = TIME_BASED_DEFAULT_THRESHOLD_MILLIS == thresholdMillis

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TimeBasedInteractionIdentifier
        return thresholdNanos == other.thresholdNanos
    }

    override fun hashCode(): Int = thresholdNanos.hashCode()

    companion object {
        const val TIME_BASED_DEFAULT_THRESHOLD_MILLIS = 3000L
    }
}
