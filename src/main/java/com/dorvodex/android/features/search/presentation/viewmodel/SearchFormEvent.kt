package com.dorvodex.android.features.search.presentation.viewmodel

import searchrequest.SearchRequest

/**
 * What the search form asks its screen to do.
 */
sealed class SearchFormEvent {
    data object Close : SearchFormEvent()
    data class StartSearch(val request: SearchRequest) : SearchFormEvent()
}
