package com.dorvodex.android.features.searchresults.domain.model

import android.os.Parcelable
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SourcePages
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * What a search runs on: its params and where it was started, and once results came back, the url
 * of the page shown.
 */
@Serializable
@Parcelize
data class SearchInputs(
    val params: SearchParams,
    val context: SearchContext = SearchContext(SourcePages.SearchForm),
    val url: String? = null,
) : Parcelable {
    /** A page url replaces the params: that page is loaded as it is. */
    val query: String? get() = url

    val searchParams: SearchParams get() = params
}
