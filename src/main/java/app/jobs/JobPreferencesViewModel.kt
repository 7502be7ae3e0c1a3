/*
 * Loads a list of locations when the view model is created, and saves an edited list; both expose
 * Compose state to the screen. Loading reads the locations from one ProfileService and puts them
 * in viewState. Saving sends them through the other ProfileService and reports the result. Results
 * come back through two separate states: messageState for a short message, and dialogState for an
 * error dialog that clears itself when dismissed.
 */
package app.jobs

import messages.ErrorTypes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvodex.android.R
import kotlinx.coroutines.launch
import app.location.ProfileService
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import ui.jobs.ErrorMapper

class JobPreferencesViewModel(
        private val errorViewStateMapper: ErrorMapper,
        private val getData: ProfileService,
        private val updateData: ProfileService
) : ViewModel() {

    /**
     * Starts as loading with no content, so the screen shows progress until the first fetch
     * succeeds.
     */
    var viewState by mutableStateOf(JobPreferencesViewState(true, null))

    var dialogState by mutableStateOf<ErrorTypes?>(null)

    var messageState by mutableStateOf<ErrorTypes?>(null)
        private set

    init {
        loadPreferences()
    }

    private fun loadPreferences() {
        viewModelScope.launch {
            try {
                val locations = getData.getLocations()
                viewState = JobPreferencesViewState(false, locations)
            } catch (error: Throwable) {
                // A failed fetch leaves viewState loading with null content and only sets a
                // message mapped from the error.
                messageState =
                        ErrorTypes(
                                errorViewStateMapper.mapToMessageId(error),
                                null,
                                null,
                                ErrorTypes.Type.Error
                        )
            }
        }
    }

    fun saveLocations(locations: List<AwsLocationInfo>) {
        viewModelScope.launch {
            viewState = viewState.copy(isLoading = true)

            try {
                updateData.updateLocations(locations)
                messageState =
                        ErrorTypes(
                                R.string.global_action_changes_saved,
                                null,
                                null,
                                ErrorTypes.Type.Success
                        )
            } catch (error: Throwable) {
                viewState = viewState.copy(isLoading = false)
                // The trailing lambda resets dialogState to null, so the dialog goes away when the
                // lambda runs.
                dialogState =
                        ErrorTypes(
                                errorViewStateMapper.mapToMessageId(error),
                                null,
                                null,
                                ErrorTypes.Type.Error
                        ) { dialogState = null }
            }
        }
    }
}
