/*
 * Renders the saved alerts held in SavedAlertsStore, which SavedAlertsStoreLoader fills, and
 * handles deletes. Collection runs in the screen's scope only between onStart and onStop. A delete
 * changes the store only after the backend call returns.
 */
package client.mobile.app.features.savedalerts.interactors

import alerts.SavedAlertsStore
import client.mobile.app.common.dependencies.SavedAlertsDependency
import com.dorvodex.android.domain.SavedAlert
import com.dorvodex.android.features.savedalerts.presentation.SavedAlertsFragment
import com.dorvodex.android.ng.domain.SavedAlerts
import common.core.app.arch.interactors.Interactor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import resource.Resource
import savedsearches.SavedSearchesRepository
import user.UserRepository

/**
 * Shows the saved alerts of the store on the screen while it is started, and deletes an alert
 * when its delete button is pressed.
 */
class SavedAlertListInteractor(
    private val dependency: SavedAlertsDependency,
    private val repository: SavedSearchesRepository,
    private val store: SavedAlertsStore,
    private val userRepository: UserRepository
) : Interactor {
    private var job: Job? = null

    override fun onStart() {
        // The views are fetched again on each start so they belong to the current layout.
        val views = dependency.views()
        views.sectionManager.onDeleteClicked = ::delete
        job = dependency.scope.launch {
            store.alerts.collect { render(views, it) }
        }
    }

    override fun onStop() {
        // Stops rendering while the screen is stopped.
        job?.cancel()
        job = null
    }

    private fun render(views: SavedAlertsFragment.SavedAlertsViews, alerts: Resource<SavedAlerts>) {
        when (alerts) {
            is Resource.ResourceLoading -> {
                // Alerts already shown stay while they reload.
                val shown = alerts.data
                // With no data yet, the loading indicator shows; otherwise the old alerts stay on
                // screen and the indicator is left as it is.
                if (shown == null) views.loadingIndicator.show() else views.sectionManager.show(shown)
            }
            is Resource.ResourceSuccess -> {
                views.loadingIndicator.hide()
                views.sectionManager.show(alerts.data)
            }
            is Resource.ResourceError -> {
                Logger.d(alerts.error, "saved alerts not loaded")
                views.loadingIndicator.hide()
                // When nothing was loaded before, NO_DATA is shown.
                views.sectionManager.show(alerts.data ?: SavedAlerts.NO_DATA)
            }
        }
    }

    private fun delete(savedAlert: SavedAlert) {
        // Without a signed-in user, the tap does nothing.
        val userId = userRepository.userId ?: return
        dependency.scope.launch {
            try {
                repository.deleteSavedAlert(userId, savedAlert)
                // The store changes only after the backend delete succeeds, so a failed delete
                // leaves the alert in the store.
                store.removeAlert(savedAlert)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.d(e, "saved alert not deleted")
            }
        }
    }
}
