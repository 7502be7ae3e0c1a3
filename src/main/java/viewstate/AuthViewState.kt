package viewstate

import androidx.annotation.StringRes

/**
 * What an account screen shows: the form, its field errors, progress, and the last error or
 * notice. Errors and notices are string resources.
 */
data class AuthViewState(
    @StringRes val title: Int? = null,
    val email: String = "",
    val password: String = "",
    val emailChanged: Boolean = false,
    val passwordChanged: Boolean = false,
    @StringRes val emailError: Int? = null,
    @StringRes val passwordError: Int? = null,
    val isPasswordVisible: Boolean = false,
    val isLoading: Boolean = false,
    @StringRes val error: Int? = null,
    @StringRes val notice: Int? = null,
)
