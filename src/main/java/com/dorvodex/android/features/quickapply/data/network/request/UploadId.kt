/*
 * Serializable request body that wraps a single upload id string.
 */
package com.dorvodex.android.features.quickapply.data.network.request

import kotlinx.serialization.Serializable

@Serializable
data class UploadId(
    val id: String,
)
