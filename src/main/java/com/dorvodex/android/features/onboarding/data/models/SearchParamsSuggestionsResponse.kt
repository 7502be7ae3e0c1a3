package com.dorvodex.android.features.onboarding.data.models

import Kc.c_2
import com.dorvodex.android.ng.network.models.Datum

data class SearchParamsSuggestionsResponse(
    @c_2("data")
    val data: Datum<Attributes>,
) {
    /**
     * Attributes is Datum's type argument; both fields are non-null and have no defaults.
     */
    data class Attributes(
        @c_2("popularKeywords")
        val popularKeywords: List<String>,
        @c_2("typicalLocation")
        val typicalLocation: String,
    )
}
