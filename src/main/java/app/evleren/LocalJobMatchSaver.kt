package app.evleren

import user.UserRepository
import logging.Logger
import matching.LocalJobMatchRequest
import matching.SearchKeyword
import localdata.LocalJobsRepository
import kotlin.coroutines.cancellation.CancellationException

class LocalJobMatchSaver(
    private val evleRenRepository: LocalJobsRepository,
    private val userRepository: UserRepository
) {
    suspend fun saveLocalJobMatches(searchId: String, searchKeywords: List<SearchKeyword>) {
        // Any failure other than cancellation, including from getSiteId, is logged and swallowed, so
        // callers never see a non-cancellation exception from saving matches.
        try {
            val matchRequest = LocalJobMatchRequest(
                siteId = userRepository.getSiteId(),
                searchId = searchId,
                keywords = searchKeywords.map { it.value },
            )

            evleRenRepository.saveMatches(matchRequest)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e, "Unable to save local job match data")
        }
    }

    /**
     * Unlike saving, failures here are not caught.
     */
    suspend fun clearEvleRen() {
        evleRenRepository.clear()
    }
}
