package com.dorvodex.android.domain

import com.dorvodex.android.features.common.domain.model.SearchParams

/**
 * A search the user saved as a job alert.
 */
data class SavedAlert(
    val id: String,
    val searchParams: SearchParams,
    val name: String?,
    val frequency: String?,
)
