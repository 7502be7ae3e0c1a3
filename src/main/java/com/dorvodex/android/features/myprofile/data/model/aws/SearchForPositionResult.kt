/*
 * One reverse geocode match with required distance and place, plus a place id that is null when
 * absent.
 */
package com.dorvodex.android.features.myprofile.data.model.aws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchForPositionResult(
    @SerialName("Distance") val distance: Double,
    @SerialName("Place") val place: Place,
    @SerialName("PlaceId") val placeId: String? = null
)
