/*
 * Kotlinx-serializable holder for a single required string field, resume.
 */
package com.dorvodex.android.features.myprofile.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ResumeUploadResponse(
    val resume: String
)
