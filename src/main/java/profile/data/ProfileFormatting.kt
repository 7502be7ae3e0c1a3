package profile.data

import java.time.ZoneId

/** How the profile screens order and show work history and dates. */
object ProfileFormatting {
    /** The present employment first, then the latest started. */
    fun sortWorkHistories(items: List<WorkHistoryUi.Item>): List<WorkHistoryUi.Item> =
        items.sortedWith(compareByDescending<WorkHistoryUi.Item> { it.isPresentEmployment }.thenByDescending { it.dateStarted })

    fun defaultZone(): ZoneId = ZoneId.systemDefault()
}
