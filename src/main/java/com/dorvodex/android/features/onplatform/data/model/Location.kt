package com.dorvodex.android.features.onplatform.data.model

import kotlinx.serialization.Serializable

/**
 * Location information
 */
@Serializable
data class Location(
    val value: String
)
