/*
 * Serializable value holding a screen's density, height and width.
 */
package events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any of the three keys is missing.
 */
@Serializable
@SerialName("au.com.seek.eventcatalogue.events.Screen")
public data class Screen (
    @SerialName("density")
    val density: Double,

    @SerialName("height")
    val height: Long,

    @SerialName("width")
    val width: Long
)
