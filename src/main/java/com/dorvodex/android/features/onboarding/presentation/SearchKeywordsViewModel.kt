/*
 * Drives the keyword step of onboarding: it shows popular keywords on start and after a country
 * change, fetches debounced suggestions while the user types, and emits a Search event once a
 * keyword or suggestion is picked. keyword, suggestionQuery and uiState are Compose state, and the
 * mapper builds each new uiState. searchJob holds the pending suggestion request, and each path
 * that sets the keyword cancels it, so a late result cannot overwrite newer state.
 */
package com.dorvodex.android.features.onboarding.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvodex.android.ng.domain.Country
import keywords.GetKeywordSuggestions
import keywords.GetPopularKeywords
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import onboardinganalytics.OnBoardingAnalyticsHandler
import onboardingevents.OnBoardingEvent
import onboardingmapper.OnBoardingMapper
import onboardingstate.SearchUiState
import suggestions.Suggestion

class SearchKeywordsViewModel(
    private val mapper: OnBoardingMapper,
    private val getPopularKeywords: GetPopularKeywords,
    private val getKeywordSuggestions: GetKeywordSuggestions,
    private val analyticsHandler: OnBoardingAnalyticsHandler
) : ViewModel() {

    var keyword by mutableStateOf("")
        private set

    var suggestionQuery by mutableStateOf("")
        private set

    var uiState: SearchUiState by mutableStateOf(SearchUiState.Initial)
        private set

    private val events = MutableSharedFlow<OnBoardingEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        loadPopularKeywords()
    }

    fun getEvents(): MutableSharedFlow<OnBoardingEvent> = events

    private var searchJob: Job? = null

    private fun loadPopularKeywords() {
        viewModelScope.launch {
            // Each emission replaces uiState outright and records the emitted keyword in
            // suggestionQuery.
            getPopularKeywords().collect { result ->
                suggestionQuery = result.keyword
                uiState = mapper.withPopular(
                    keywordSearchViewModel = this@SearchKeywordsViewModel,
                    keywords = result.keywords
                )
            }
        }
    }

    fun onRetryClicked() {
        events.tryEmit(OnBoardingEvent.Retry)
    }

    fun onClearClicked() {
        // Cancelled first so a debounced suggestion request still in flight cannot refill the
        // cleared state.
        searchJob?.cancel()
        keyword = ""
        uiState = mapper.clear(
            keywordSearchViewModel = this,
            previousState = uiState
        )
    }

    fun onCountryChanged(country: Country) {
        loadPopularKeywords()
        // The country is applied to whatever uiState holds now; popular-keyword emissions from the
        // new load replace uiState when they arrive.
        uiState = mapper.withCountry(
            previousState = uiState,
            countryRes = country.nameRes
        )
    }

    private fun emitSearchEvent() {
        events.tryEmit(OnBoardingEvent.Search)
    }

    fun onKeywordSelected(index: Int, keyword: String) {
        searchJob?.cancel()
        this.keyword = keyword
        uiState = mapper.withKeyword(
            previousState = uiState,
            keyword = keyword
        )

        analyticsHandler.trackKeywordSelected(keywordIndex = index, keyword = keyword)
        emitSearchEvent()
    }

    fun onSearchKeywordChanged(keyword: String, debounceMillis: Long = 500L) {
        // Case-only changes are ignored: with keyword "Nurse", typing "nurse" returns here and
        // keeps "Nurse".
        if (this.keyword.equals(keyword, ignoreCase = true)) return
        this.keyword = keyword
        uiState = mapper.clear(
            keywordSearchViewModel = this,
            previousState = uiState
        )

        searchJob?.cancel()
        // Each change cancels the previous job, so only a keyword left unchanged for
        // debounceMillis (500 ms by default) reaches getKeywordSuggestions, capped at 10 results.
        searchJob = viewModelScope.launch {
            // Debounce typing before requesting suggestions
            delay(debounceMillis)
            val suggestions = getKeywordSuggestions(
                keyword = keyword,
                limit = 10
            )
            // Built from uiState as it is when the suggestions return, not as it was at launch.
            uiState = mapper.withSuggestions(
                previousState = uiState,
                suggestions = suggestions
            )
        }
    }

    fun onSuggestionSelected(suggestion: Suggestion) {
        searchJob?.cancel()
        // Set directly rather than through onSearchKeywordChanged, so choosing a suggestion starts
        // no new suggestion request.
        keyword = suggestion.text
        uiState = mapper.withSuggestionSelected(previousState = uiState)
        emitSearchEvent()
    }
}
