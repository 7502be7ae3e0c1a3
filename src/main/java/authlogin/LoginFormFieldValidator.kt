/*
 * Both form types reduce to the same email and password check.
 */
package authlogin

import android.util.Patterns
import bg.SignUpFormState
import com.dorvodex.android.R

/**
 * Checks the email and password of the account forms.
 */
class LoginFormFieldValidator {

    fun validate(form: FormInput): ValidatedForm = validate(form.email, form.password)

    fun validate(form: SignUpFormState): ValidatedForm = validate(form.email, form.password)

    private fun validate(email: String, password: String): ValidatedForm {
        val emailError = when {
            // Blank is checked first, so "  " gets the empty error, not the invalid one.
            email.isBlank() -> R.string.auth_form_error_email_empty
            // The email is trimmed before matching, so surrounding spaces still pass.
            !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() -> R.string.auth_form_error_email_invalid
            else -> null
        }
        // Only emptiness is checked, so any non-empty password passes, even "   ".
        val passwordError = if (password.isEmpty()) R.string.auth_form_error_password_empty else null
        // The third value is always false here.
        return ValidatedForm(emailError, passwordError, false)
    }
}
