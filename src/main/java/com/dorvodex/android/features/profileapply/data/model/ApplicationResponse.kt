/*
 * Wraps a list of application records, decoded from the payload's data field.
 */
package com.dorvodex.android.features.profileapply.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ApplicationResponse(
    val data: List<ApplicationData>
)
