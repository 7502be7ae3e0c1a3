/*
 * Time periods for kotlinx.serialization; each constant is read and written as its lowercase
 * SerialName, not its Kotlin name.
 */
package com.dorvodex.android.features.onplatform.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class Period {
    @SerialName("annual")
    ANNUAL,

    @SerialName("daily")
    DAILY,

    @SerialName("hourly")
    HOURLY,

    @SerialName("monthly")
    MONTHLY,

    @SerialName("weekly")
    WEEKLY,
}
