package tracking

import logging.Logger

/**
 * Notes how many recent searches were dropped from the device to keep the history short.
 */
object RecentSearchTracker {
    fun track(deletedCount: Int) {
        Logger.info("recent searches trimmed: $deletedCount deleted")
    }
}
