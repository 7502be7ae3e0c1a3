package client.mobile.app.common.dependencies

import androidx.lifecycle.lifecycleScope
import com.dorvodex.android.features.savedalerts.presentation.SavedAlertsFragment
import kotlinx.coroutines.CoroutineScope

/**
 * What the saved-alerts interactors reach of their screen: the views of its current layout and the
 * scope their work runs in, which ends with the screen.
 */
class SavedAlertsDependency(private val fragment: SavedAlertsFragment) {
    val scope: CoroutineScope
        get() = fragment.lifecycleScope

    fun views(): SavedAlertsFragment.SavedAlertsViews = fragment.SavedAlertsViews()
}
