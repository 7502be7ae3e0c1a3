/*
 * Top-level request body that serializes the Data envelope together with Meta.
 */
package com.dorvodex.android.features.quickapply.data.network.request

import kotlinx.serialization.Serializable

@Serializable
data class JobApplicationRequest(
    val data: Data,
    val meta: Meta
)
