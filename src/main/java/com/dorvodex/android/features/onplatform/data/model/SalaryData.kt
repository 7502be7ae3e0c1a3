package com.dorvodex.android.features.onplatform.data.model

import kotlinx.serialization.Serializable

/**
 * The salary range of a matched job.
 */
@Serializable
data class SalaryData(
    val minimum: Double? = null,
    val maximum: Double? = null,
    val currency: String? = null,
)
