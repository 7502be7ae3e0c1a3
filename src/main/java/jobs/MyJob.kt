package jobs

import com.dorvodex.android.ng.domain.JobEngagement

/**
 * A job of the user's saved or applied list: what the listing says and what the user did with it.
 */
data class MyJob(val details: Details, val state: JobEngagement) {
    /**
     * blind: the listing does not name its employer.
     */
    data class Details(
        val id: String,
        val title: String,
        val company: String?,
        val location: String?,
        val blind: Boolean,
    )
}
