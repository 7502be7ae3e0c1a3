/*
 * Holds one job application's status, ids and timestamps as plain strings; every field is required
 * when decoding except the video screening status, which may be absent or null.
 */
package com.dorvodex.android.features.profileapply.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ApplicationData(
    val applicationStatus: String,
    val applicationStatusUpdatedAt: String,
    val candidateId: String,
    val createdAt: String,
    val id: String,
    val jobId: String,
    val updatedAt: String,
    val videoScreeningStatus: String? = null
)
