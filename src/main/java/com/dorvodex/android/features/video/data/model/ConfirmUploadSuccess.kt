/*
 * Serializable record pairing job and site IDs with the video upload fields to apply.
 */
package com.dorvodex.android.features.video.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ConfirmUploadSuccess(
    val jobId: String,
    val siteId: String,
    val updateFields: VideoUploadFields
)
