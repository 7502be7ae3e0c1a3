/*
 * Serializable payload holding the raw status string that ApiConfigMapper interprets.
 */
package com.dorvodex.android.features.versioncheck.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CompatibilityStatusDatum(
    val status: String
)
