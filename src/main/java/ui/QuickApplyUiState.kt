package ui

/** What the quick-apply screen shows. */
sealed class QuickApplyUiState {
    /** Nothing loaded yet. */
    object Initial : QuickApplyUiState()

    /** The form could not be loaded. */
    object LoadError : QuickApplyUiState()

    data class Form(
        val fullName: Field,
        val email: Field,
        val phone: Field,
        val location: Field,
        val coverLetter: Field,
        val role: Field,
        val locationSuggestions: List<String>,
        val isLoadingSuggestions: Boolean,
        val resume: Resume,
        val isSubmitting: Boolean = false,
        val submitFailed: Boolean = false,
    ) : QuickApplyUiState()

    /** The application went through: the application-submitted screen follows. */
    object Submitted : QuickApplyUiState()

    /** A field's text and the error shown under it (a string resource), if any. */
    data class Field(val value: String, val error: Int? = null)

    data class Resume(
        val fileName: String? = null,
        val isUploading: Boolean = false,
        val uploadFailed: Boolean = false,
        val error: Int? = null,
    )
}
