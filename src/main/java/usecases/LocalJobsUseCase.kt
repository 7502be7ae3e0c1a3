package usecases

import kotlinx.coroutines.flow.Flow
import localdata.LocalJobsRepository
import models.SavedQuery

/**
 * The saved local-jobs query: null until the user finishes the local-jobs wizard.
 */
class LocalJobsUseCase(private val repository: LocalJobsRepository) {
    fun observe(): Flow<SavedQuery?> = repository.savedQuery
}
