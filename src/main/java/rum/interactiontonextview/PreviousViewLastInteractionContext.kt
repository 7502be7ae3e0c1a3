/*
 * Holds the last action's type and the timestamps that interaction identifiers compare.
 */
package rum.interactiontonextview

import rumevents.ActionEvent.ActionType

data class PreviousViewLastInteractionContext(
    val actionType: ActionType,
    val eventCreatedAtNanos: Long,
    val currentViewCreationTimestamp: Long?
)
