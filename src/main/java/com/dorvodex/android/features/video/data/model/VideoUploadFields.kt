/*
 * Serializable video upload fields: when decoding, a missing answer becomes null and a missing
 * status becomes VideoScreeningStatus.Unknown.
 */
package com.dorvodex.android.features.video.data.model

import app.videoscreening.VideoScreeningStatus
import kotlinx.serialization.Serializable

@Serializable
internal data class VideoUploadFields(
    val textScreeningAnswer: String? = null,
    val videoScreeningStatus: VideoScreeningStatus = VideoScreeningStatus.Unknown
)
