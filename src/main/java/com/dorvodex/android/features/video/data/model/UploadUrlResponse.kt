/*
 * Serializable response carrying a single URL string, decoded from a "url" field.
 */
package com.dorvodex.android.features.video.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class UploadUrlResponse(
    val url: String,
)
