package usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import models.SavedQuery

/**
 * The saved local-jobs query: null until the user finishes the local-jobs wizard.
 */
class LocalJobsUseCase {
    private val savedQuery = MutableStateFlow<SavedQuery?>(null)

    fun observe(): Flow<SavedQuery?> = savedQuery
}
