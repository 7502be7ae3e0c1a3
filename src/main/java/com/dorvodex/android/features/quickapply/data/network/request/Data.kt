/*
 * Wraps Attributes with a type label that defaults to "JobApplicationRequest".
 */
package com.dorvodex.android.features.quickapply.data.network.request

import kotlinx.serialization.Serializable

@Serializable
public data class Data(
    val type: String = "JobApplicationRequest",
    val attributes: Attributes
)
