package keywords

import autocomplete.GetAutocompleteSuggestions
import com.dorvodex.android.ng.domain.AutocompleteSuggestion
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.Serializable
import logging.Logger
import retrofit2.http.GET
import retrofit2.http.Query
import suggestions.Suggestion
import user.UserRepository

/** The keywords most searched on a site, and the keyword they are shown for. */
@Serializable
data class PopularKeywords(val keyword: String = "", val keywords: List<String> = emptyList())

/** The server's popular keywords for the onboarding keyword step. */
interface PopularKeywordsService {
    @GET("onboarding/popular_keywords")
    suspend fun getPopularKeywords(@Query("siteId") siteId: String): PopularKeywords
}

/** The popular keywords of the user's site; a failed request gives none. */
class GetPopularKeywords(
    private val service: PopularKeywordsService,
    private val userRepository: UserRepository,
) {
    operator fun invoke(): Flow<PopularKeywords> = flow {
        val result = try {
            service.getPopularKeywords(userRepository.siteId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.d(e, "popular keywords")
            PopularKeywords()
        }
        emit(result)
    }

    /** The same keywords, as the local-jobs wizard asks for them. */
    fun execute(): Flow<PopularKeywords> = invoke()
}

/** The server's keyword suggestions for what was typed (the search form's autocomplete). */
class GetKeywordSuggestions(private val getAutocompleteSuggestions: GetAutocompleteSuggestions) {
    suspend operator fun invoke(keyword: String, limit: Int): List<Suggestion> =
        getAutocompleteSuggestions(keyword, AutocompleteSuggestion.Type.Keywords, limit).map { Suggestion(it.title) }
}
