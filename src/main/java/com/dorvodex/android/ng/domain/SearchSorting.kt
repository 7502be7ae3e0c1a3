package com.dorvodex.android.ng.domain

import kotlinx.serialization.Serializable

/**
 * The order of search results, sent and stored by name.
 */
@Serializable
enum class SearchSorting {
    Score, ListedDate;

    companion object {
        fun parse(value: String?): SearchSorting? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
