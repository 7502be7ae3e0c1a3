/*
 * Stand-in for the Sol SDK's event (see solsdk.SolSdk): its type and the values it carries.
 */
package solevents

import tracking.TrackingEventType

class SolEvent(
    val type: TrackingEventType,
    private val values: Map<String, Any>,
) {
    fun payload(): Map<String, Any> = values

    fun toLogString(): String = "${type.name} $values"
}
