package domain

import android.util.Patterns
import com.dorvodex.android.R

/**
 * Checks the quick-apply form against what an application needs (JobApplicationRequest): a full
 * name, a valid e-mail, a residential location and an uploaded resume; phone, cover letter and role
 * may be left empty.
 */
class FormValidator {
    fun validate(state: FormState): Validation = Validation(
        fullName = if (state.fullName.isBlank()) R.string.quick_apply_error_required else null,
        email = when {
            state.email.isBlank() -> R.string.quick_apply_error_required
            !Patterns.EMAIL_ADDRESS.matcher(state.email.trim()).matches() -> R.string.quick_apply_error_email
            else -> null
        },
        location = if (state.location.isBlank()) R.string.quick_apply_error_required else null,
        resume = if (!state.resume.isUploaded) R.string.quick_apply_error_resume else null,
    )

    /** The error message of each field, null where the field is fine. */
    data class Validation(
        val fullName: Int?,
        val email: Int?,
        val location: Int?,
        val resume: Int?,
    ) {
        val isValid: Boolean get() = listOf(fullName, email, location, resume).all { it == null }
    }
}
