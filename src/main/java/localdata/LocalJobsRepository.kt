/*
 * Keeps the saved local-jobs query in a state flow seeded from preferences at construction. save
 * and clear write the preferences and then update the flow, so collectors see the same value a
 * later launch reads. saveMatches sends a match request through the local store.
 */
package localdata

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import matching.LocalJobMatchRequest
import models.SavedQuery
import retrofit2.HttpException
import store.LocalStore

/**
 * The local-jobs query the user saved (kept in the preferences, so it outlives the app) and the
 * server calls that go with it.
 */
class LocalJobsRepository(
    private val localStore: LocalStore,
    private val preferences: SharedPreferences,
    private val json: Json,
) {
    /**
     * A stored value that fails to decode counts as no query (null) and does not fail
     * construction.
     */
    private val query = MutableStateFlow(
        preferences.getString(KEY_SAVED_QUERY, null)?.let { runCatching { json.decodeFromString<SavedQuery>(it) }.getOrNull() }
    )

    val savedQuery: StateFlow<SavedQuery?> get() = query

    fun save(savedQuery: SavedQuery) {
        // apply() writes in the background, while the flow below is updated at once.
        preferences.edit().putString(KEY_SAVED_QUERY, json.encodeToString(SavedQuery.serializer(), savedQuery)).apply()
        query.value = savedQuery
    }

    suspend fun saveMatches(request: LocalJobMatchRequest) {
        val response = localStore.saveMatches(request)
        // A non-2xx response is raised as HttpException, so callers see failure as an exception.
        if (!response.isSuccessful) throw HttpException(response)
    }

    suspend fun clear() {
        preferences.edit().remove(KEY_SAVED_QUERY).apply()
        query.value = null
    }

    private companion object {
        const val KEY_SAVED_QUERY = "local_jobs_saved_query"
    }
}
