/*
 * Wraps a list of address components under an addressComponents key for serialization.
 */
package com.dorvodex.android.features.profileapply.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DisplayAddressRequest(
    val addressComponents: List<DisplayAddressComponent>
)
