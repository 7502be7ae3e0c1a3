/*
 * Holds a place's coordinates, read from the JSON key "Point".
 */
package com.dorvodex.android.features.myprofile.data.model.aws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaceGeometry(
    @SerialName("Point")
    val point: List<Double>,
)
