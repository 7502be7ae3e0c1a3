/*
 * Serializable upload reply whose whole content sits under one data field.
 */
package com.dorvodex.android.features.quickapply.data.network.response

import kotlinx.serialization.Serializable

@Serializable
data class FileUploadResponse(
    val data: UploadData
)
