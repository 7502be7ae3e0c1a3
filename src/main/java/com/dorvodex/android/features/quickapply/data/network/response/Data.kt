/*
 * Serializable payload pairing a type string with its Attributes, decoded by
 * kotlinx.serialization.
 */
package com.dorvodex.android.features.quickapply.data.network.response

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    val type: String,
    val attributes: Attributes
)
