package com.dorvodex.android.ng.network.models

import kotlinx.serialization.Serializable

/**
 * One JSON:API resource object; the app reads its attributes.
 */
@Serializable
data class Datum<T>(
    val attributes: T
)
