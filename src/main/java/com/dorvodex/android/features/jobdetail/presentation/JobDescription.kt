package com.dorvodex.android.features.jobdetail.presentation

import android.os.Parcelable
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import kotlinx.parcelize.Parcelize

/**
 * The job detail's argument (SavedStateHandle "job_description"): the job, the site it is loaded
 * from ([source]), the search it was opened from and where the user came from.
 */
@Parcelize
data class JobDescription(
    val jobId: String,
    val source: String,
    val trackingParams: JobTrackingParams? = null,
    val search: SearchInputs? = null,
    val isSaved: Boolean = false,
    val sourcePage: SourcePage? = null,
    val screen: Screen = Screen.JobDetail,
) : Parcelable
