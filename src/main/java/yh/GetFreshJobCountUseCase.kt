package yh

import com.dorvodex.android.features.search.data.network.JobSearchService
import logging.Logger
import user.UserRepository

/**
 * How many fresh jobs the current site has; null when the server could not tell.
 */
class GetFreshJobCountUseCase(
    private val service: JobSearchService,
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(): Int? = try {
        service.getFreshJobCount(userRepository.siteId).count
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        Logger.d(e, "fresh job count")
        null
    }
}
