package usecases

import app.evleren.LocalJobMatchSaver
import localdata.LocalJobsRepository
import models.Category
import models.SavedQuery

/**
 * Saves or clears the place and categories chosen in the local-jobs wizard.
 */
class UpdateSelections(
    private val repository: LocalJobsRepository,
    private val localJobMatchSaver: LocalJobMatchSaver,
) {
    suspend fun clearSelections() {
        localJobMatchSaver.clearEvleRen()
    }

    suspend fun updateSelections(location: String, categories: List<Category>) {
        repository.save(SavedQuery(location, categories))
    }
}
