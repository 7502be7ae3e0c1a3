package app.myjobs.composables

import androidx.annotation.DrawableRes
import com.dorvodex.android.ng.domain.PromptBadge
import java.time.Instant

/**
 * What a job card shows.
 */
data class JobCard(
    val id: String,
    val title: String,
    val company: String,
    val location: String,
    val isBookmarked: Boolean,
    val engagementState: EngagementBadge?,
    val isNew: Boolean,
    val tags: List<Tag>,
    val listingDate: ListingDate,
    val category: String?,
    val applyStatus: ApplyStatus?,
    val promptBadge: PromptBadge?,
    val hasSponsoredLabel: Boolean,
    val headline: Int?,
) {
    data class ListingDate(val date: Instant, val type: ListingDateType) {
        enum class ListingDateType { LISTED }
    }

    data class ApplyStatus(val wasApplied: Boolean, val isApplied: Boolean)
}

/**
 * A label on a job card.
 */
data class Tag(val title: String, val tagType: TagType, @DrawableRes val icon: Int? = null) {
    enum class TagType { FEATURE, JOB_RELATED, NEW, DEFAULT, SUCCESS, WARNING, DANGER, PROMO }
}

typealias TagType = Tag.TagType

/**
 * How far the user got with a job, and since when.
 */
data class EngagementBadge(val tag: Tag, val timestamp: Instant? = null)
