package com.dorvodex.android.features.quickapply.presentation

import android.os.Parcelable
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import kotlinx.parcelize.Parcelize

/**
 * The "quick_apply" argument of QuickApplyActivity: the job applied for (read by
 * QuickApplyViewModel) and the search it was found by (read by ApplicationSubmittedViewModel for
 * the related jobs).
 */
@Parcelize
data class QuickApplyParams(
    val jobId: String,
    val advertiserId: String,
    val applyUrl: String?,
    val keywords: String,
    val location: String,
    val category: String?,
    val filters: SearchInputs?,
) : Parcelable
