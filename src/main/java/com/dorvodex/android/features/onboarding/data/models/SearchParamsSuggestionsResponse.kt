/*
 * Models a serialized suggestions reply whose data key holds a Datum of popular keywords and a
 * typical location.
 */
package com.dorvodex.android.features.onboarding.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.dorvodex.android.ng.network.models.Datum

@Serializable
data class SearchParamsSuggestionsResponse(
    @SerialName("data")
    val data: Datum<Attributes>,
) {
    /**
     * Neither field has a default, so decoding fails when either key is absent.
     */
    @Serializable
    data class Attributes(
        @SerialName("popularKeywords")
        val popularKeywords: List<String>,
        @SerialName("typicalLocation")
        val typicalLocation: String,
    )
}
