/*
 * Drives SavedAlertsStore through loading and then alerts or an error, for the list that
 * SavedAlertListInteractor renders. The request runs in the screen's scope and is cancelled on
 * stop.
 */
package client.mobile.app.features.savedalerts.interactors

import alerts.SavedAlertsStore
import client.mobile.app.common.dependencies.SavedAlertsDependency
import common.core.app.arch.interactors.Interactor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import savedsearches.SavedSearchesRepository
import user.UserRepository

/**
 * Loads the signed-in user's saved alerts from the backend into the store each time the screen
 * starts.
 */
class SavedAlertsStoreLoader(
    private val dependency: SavedAlertsDependency,
    private val repository: SavedSearchesRepository,
    private val store: SavedAlertsStore,
    private val userRepository: UserRepository
) : Interactor {
    private var job: Job? = null

    override fun onStart() {
        // Without a signed-in user, the store is left unchanged.
        val userId = userRepository.userId ?: return
        // Set before the request starts, so the list can react at once.
        store.setLoading()
        job = dependency.scope.launch {
            try {
                store.setAlerts(repository.getSavedAlerts(userId, userRepository.siteId))
            } catch (e: CancellationException) {
                // Rethrown so that stopping the screen does not record an error.
                throw e
            } catch (e: Exception) {
                store.setError(e)
            }
        }
    }

    override fun onStop() {
        job?.cancel()
        job = null
    }
}
