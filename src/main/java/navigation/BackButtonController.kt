package navigation

import androidx.activity.ComponentActivity
import controls.BackButton

/** Makes the back button go back as the system back does. */
class BackButtonController(private val activity: ComponentActivity) {
    fun bind(backButton: BackButton) {
        backButton.onClick { activity.onBackPressedDispatcher.onBackPressed() }
    }
}
