/*
 * Sorts a search into one of four kinds by whether it has keywords, a location, both or neither.
 */
package com.dorvodex.android.ng.domain

/**
 * Which of keywords and location a search has.
 */
enum class SearchParamsType {
    KeywordsAndLocation, KeywordsOnly, LocationOnly, Empty;

    companion object {
        /**
         * For example, (false, true) gives LocationOnly and (false, false) gives Empty.
         */
        fun parse(hasKeywords: Boolean, hasLocation: Boolean): SearchParamsType = when {
            hasKeywords && hasLocation -> KeywordsAndLocation
            hasKeywords -> KeywordsOnly
            hasLocation -> LocationOnly
            else -> Empty
        }
    }
}
