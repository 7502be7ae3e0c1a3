package submittedstate

import com.dorvodex.android.ng.domain.Job

/** What the application-submitted screen shows. */
sealed class ViewState {
    object Loading : ViewState()

    /** The survey: how likely the user is to recommend the app (0 to 10). */
    object NpsSurvey : ViewState()

    /** The survey's follow-up: what the user would tell us. */
    object NpsFeedback : ViewState()

    data class RelatedJobs(
        val items: List<Item>,
        val showViewAll: Boolean,
        val surveyCompleted: Boolean,
    ) : ViewState() {
        data class Item(val job: Job, val isSaved: Boolean, val onApply: () -> Unit, val onSave: () -> Unit)
    }
}
