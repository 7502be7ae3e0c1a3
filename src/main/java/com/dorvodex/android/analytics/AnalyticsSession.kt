package com.dorvodex.android.analytics

import java.util.UUID

/**
 * One run of the app as analytics counts it; every event carries the current session's id.
 */
class AnalyticsSession(val id: String) {
    companion object {
        val current: AnalyticsSession = AnalyticsSession(UUID.randomUUID().toString())
    }
}
