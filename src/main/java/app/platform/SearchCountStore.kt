/*
 * Keeps two persistent counters, searches and matches, in the shared user_metrics DataStore. Each
 * increment is a single read-modify-write edit and stops at MAX_COUNT. Reads take the first
 * emitted snapshot and treat a missing key as 0.
 */
package app.platform

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.counters.SearchCounter
import kotlinx.coroutines.flow.first

class SearchCountStore(
    private val context: Context
) : SearchCounter {

    override suspend fun incrementSearchCount() {
        context.userMetricsDataStore.edit { preferences ->
            val currentCount = preferences[SEARCH_COUNT_KEY] ?: 0

            // At 12 the count becomes 13. From 13 on, calls leave it unchanged, so the stored
            // value never exceeds MAX_COUNT.
            if (currentCount < MAX_COUNT) {
                preferences[SEARCH_COUNT_KEY] = currentCount + 1
            }
        }
    }

    override suspend fun getSearchCount(): Int {
        // first() suspends until the DataStore emits its current preferences, then stops
        // collecting, which gives a one-shot read.
        return context.userMetricsDataStore.data
            .first()
            .let { preferences ->
                preferences[SEARCH_COUNT_KEY] ?: 0
            }
    }

    override suspend fun incrementMatchesCount() {
        context.userMetricsDataStore.edit { preferences ->
            val currentCount = preferences[MATCHES_COUNT_KEY] ?: 0
            if (currentCount < MAX_COUNT)
                preferences[MATCHES_COUNT_KEY] = currentCount + 1
        }
    }

    override suspend fun getMatchesCount(): Int {
        return context.userMetricsDataStore.data
            .first()
            .let {
                it[MATCHES_COUNT_KEY] ?: 0
            }
    }

    companion object {
        const val MAX_COUNT = 13
        private val SEARCH_COUNT_KEY = intPreferencesKey("search_count")
        private val MATCHES_COUNT_KEY = intPreferencesKey("matches_count")
    }
}
