package alerts

import com.dorvodex.android.domain.SavedAlert
import com.dorvodex.android.ng.domain.SavedAlerts
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import resource.Resource

/**
 * The signed-in user's saved alerts as last loaded, shared by the Alerts tab's parts and cleared
 * when the user signs out.
 */
class SavedAlertsStore {
    private val state = MutableStateFlow<Resource<SavedAlerts>>(Resource.ResourceLoading())

    val alerts: StateFlow<Resource<SavedAlerts>> = state

    fun setLoading() {
        state.value = Resource.ResourceLoading(state.value.data)
    }

    fun setAlerts(alerts: SavedAlerts) {
        state.value = Resource.ResourceSuccess(alerts)
    }

    fun setError(error: Throwable) {
        state.value = Resource.ResourceError(error, state.value.data)
    }

    fun removeAlert(savedAlert: SavedAlert) {
        setAlerts((state.value.data ?: SavedAlerts.NO_DATA).removeAlert(savedAlert))
    }

    fun clear() {
        state.value = Resource.ResourceLoading()
    }
}
