package com.dorvodex.android.features.search.data.network

import kotlinx.serialization.Serializable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The server's suggestions for what is being typed in the search form's keyword or location field.
 */
interface AutocompleteService {
    @GET("autocomplete")
    suspend fun getSuggestions(
        @Query("siteId") siteId: String,
        @Query("type") type: String,
        @Query("term") term: String,
        @Query("limit") limit: Int,
    ): AutocompleteResponseBody
}

@Serializable
data class AutocompleteResponseBody(val data: List<String>)
