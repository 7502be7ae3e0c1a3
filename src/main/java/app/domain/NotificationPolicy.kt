package app.domain

/**
 * When to ask for the notification permission: after which numbers of searches, and whether a
 * permission is held.
 */
interface NotificationPolicy {
    fun getRequestIntervals(): List<Int>

    fun checkPermission(permission: String): Int
}
