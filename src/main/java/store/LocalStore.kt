package store

import com.dorvodex.android.features.search.data.network.JobSearchResponseBody
import kotlinx.serialization.Serializable
import matching.LocalJobMatchRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The server's local-jobs service: the jobs near a place for a set of keywords, and the matches
 * shown.
 */
interface LocalStore {
    @POST("local_jobs/matches")
    suspend fun getMatches(@Query("siteId") siteId: String, @Body body: LocalMatchesBody): JobSearchResponseBody

    @POST("local_jobs/saved_matches")
    suspend fun saveMatches(@Body body: LocalJobMatchRequest): Response<Unit>

    @Serializable
    data class LocalMatchesBody(val location: String, val keywords: List<String>)
}
