package snackbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A message shown in a snackbar; messageDismissed is called once it has been shown and dismissed.
 */
data class SnackBarMessage(
    @StringRes val message: Int,
    val snackBarType: SnackBarType,
    val messageDismissed: () -> Unit,
    /** The values of the message's format arguments (string resources). */
    val messageArgs: List<Int> = emptyList(),
    @DrawableRes val iconRes: Int? = null,
) {
    enum class SnackBarType { Success, Error }
}
