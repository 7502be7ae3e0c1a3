/*
 * Describes one address part by its long name, short name and type labels.
 */
package com.dorvodex.android.features.profileapply.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DisplayAddressComponent(
    val longName: String,
    val shortName: String,
    val types: List<String>
)
