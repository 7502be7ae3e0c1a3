package metrics

import app.counters.SearchCounter

/**
 * The user's usage counts; a search run by its params counts as one more search.
 */
class UserMetricsRepository(private val searchCounter: SearchCounter) {
    suspend fun refresh() {
        searchCounter.incrementSearchCount()
    }
}
