/*
 * Decodes a time zone given by its name and numeric offset.
 */
package com.dorvodex.android.features.myprofile.data.model.aws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The offset is a Double, so fractional values decode unchanged, and both keys are required.
 */
@Serializable
data class TimeZone(
    @SerialName("Name")
    val name: String,
    @SerialName("Offset")
    val offset: Double
)
