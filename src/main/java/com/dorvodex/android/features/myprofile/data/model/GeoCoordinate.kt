/*
 * Serializable coordinate pair that reads the JSON keys "lat" and "long" into latitude and
 * longitude, both required doubles.
 */
package com.dorvodex.android.features.myprofile.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GeoCoordinate(
    @SerialName("lat") val latitude: Double,
    @SerialName("long") val longitude: Double,
)
