package com.dorvodex.android.features.onplatform.data.model

import kotlinx.serialization.Serializable

/**
 * A work type of a matched job (full time, casual, ...).
 */
@Serializable
data class WorkType(
    val label: String,
)
