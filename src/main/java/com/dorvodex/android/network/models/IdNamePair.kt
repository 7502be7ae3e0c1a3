package com.dorvodex.android.network.models

import kotlinx.serialization.Serializable

/**
 * A named thing the backend refers to by id (an employer, a work type).
 */
@Serializable
data class IdNamePair(
    val id: String,
    val name: String? = null,
)
