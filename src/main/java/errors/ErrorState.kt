package errors

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An error screen: its picture, title, message and the button with what it does.
 */
data class ErrorState(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @StringRes val buttonRes: Int,
    val onClick: () -> Unit,
)
