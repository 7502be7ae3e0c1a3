/*
 * Serializable top-level wrapper that decodes the template body from the data field.
 */
package com.dorvodex.android.features.quickapply.data.network.response

import kotlinx.serialization.Serializable

@Serializable
data class JobApplicationTemplateResponse(
    val data: Data
)
