package com.dorvodex.android.ng.domain

/**
 * Autocomplete suggestions are asked for one field at a time.
 */
object AutocompleteSuggestion {
    enum class Type { Keywords, Location }
}
