package se

import androidx.annotation.StringRes
import com.dorvodex.android.features.common.domain.model.SearchParams
import errors.ErrorState
import pg.SalarySuggestionViewState

/** What the job detail screen shows. */
data class JobDetailViewState(
    val errorState: ErrorState? = null,
    val loading: Boolean = false,
    val jobIsSaved: Boolean = false,
    val applyOnly: Boolean = false,
    val isCompanyWebsiteButtonVisible: Boolean = false,
    val isApplyButtonEnabled: Boolean = false,
    val applyButtonVisible: Boolean = false,
    @StringRes val buttonLabelResId: Int? = null,
    val items: List<JobDetailItem> = emptyList(),
) {
    val isSaved: Boolean get() = jobIsSaved

    /** Applying goes through the app's quick apply rather than the advertiser's site. */
    val isDirectApply: Boolean get() = !applyOnly
}

/** A part of the job detail page, in the order shown. */
sealed class JobDetailItem {
    data class JobInfo(
        @StringRes val titleResId: Int?,
        val isSponsored: Boolean,
        val jobTitle: String,
        val company: String,
        val location: String,
        val description: String,
        val salary: String,
    ) : JobDetailItem()

    data class EmployerRating(val rating: Float?, val count: Int?) : JobDetailItem()
    data class Description(val formattedDescription: String) : JobDetailItem()
    data class RelatedSearch(val params: SearchParams) : JobDetailItem()
    object RelatedSearchesHeader : JobDetailItem()
    data class SalarySuggestion(val vs: SalarySuggestionViewState) : JobDetailItem()
}
