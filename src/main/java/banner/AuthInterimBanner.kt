package banner

import androidx.annotation.StringRes

/**
 * The "sign in to ..." banner: its wording and what its buttons do.
 */
data class AuthInterimBanner(
    @StringRes val titleId: Int,
    @StringRes val messageId: Int,
    @StringRes val closeLabelId: Int?,
    val onSignIn: () -> Unit,
    val onCreateAccount: () -> Unit,
    val onClose: () -> Unit,
)
