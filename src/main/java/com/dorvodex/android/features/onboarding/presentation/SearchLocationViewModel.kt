/*
 * Drives the onboarding location search. Typed text is debounced into an autocomplete lookup of up
 * to ten places, and the mapper merges the results into a view state that Compose observes.
 * keyword and suggestions hold the observable state. searchJob holds the one pending lookup, so a
 * newer search, a selection or a clear cancels it before its results land. Navigation signals go
 * out through events, and finishing the step records analytics and marks the location step done in
 * preferences.
 */
package com.dorvodex.android.features.onboarding.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import autocomplete.GetAutocompleteSuggestions
import com.dorvodex.android.ng.domain.AutocompleteSuggestion
import com.dorvodex.android.ng.domain.Country
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import locationevent.SearchLocationEvent
import locationmapper.SearchLocationViewStateMapper
import locationstate.SearchLocationViewState
import onboardinganalytics.SearchLocationAnalyticsHandler
import preferences.AppPreferences

internal class SearchLocationViewModel(
    private val mapper: SearchLocationViewStateMapper,
    private val getAutocompleteSuggestions: GetAutocompleteSuggestions,
    private val appPreferences: AppPreferences,
    private val analyticsHandler: SearchLocationAnalyticsHandler
) : ViewModel() {

    private var searchJob: Job? = null

    var keyword: String by mutableStateOf("")
        private set
    var suggestions: SearchLocationViewState by mutableStateOf(mapper.initialSuggestions(this))
        private set

    /**
     * One buffered slot with DROP_OLDEST lets tryEmit succeed without suspending; an event not yet
     * collected is replaced by the next one.
     */
    val events = MutableSharedFlow<SearchLocationEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    fun openSearch() {
        events.tryEmit(SearchLocationEvent.OpenSearch)
    }

    fun selectLocation(address: String) {
        // Cancelled first so a lookup still in flight cannot overwrite the loading state with
        // stale results.
        searchJob?.cancel()
        keyword = address
        suggestions = mapper.loading(this)
        events.tryEmit(SearchLocationEvent.LocationSelected)
    }

    fun clearSearch() {
        searchJob?.cancel()
        keyword = ""
        suggestions = mapper.loading(this)
    }

    fun selectCountry(country: Country) {
        suggestions = mapper.withCountry(suggestions, country.nameRes)
        // The keyword is cleared before the search runs again because searchLocation ignores a
        // keyword equal to the current one; with "Paris" typed, the call would otherwise do
        // nothing. Delay 0 makes the lookup start at once.
        val keyword = keyword
        if (keyword.isNotEmpty()) {
            this.keyword = ""
            searchLocation(keyword, 0)
        }
    }

    fun trackScreenView() {
        analyticsHandler.trackScreenView()
    }

    fun finishLocationStep() {
        analyticsHandler.trackFinish()
        appPreferences.setOnboardingLocationDone(true)
    }

    // Looks the keyword up after the given delay, cancelling any lookup still pending; an unchanged keyword is ignored.
    fun searchLocation(keyword: String, delay: Long = 500L) {
        // The comparison ignores case, so changing "paris" to "Paris" starts no new lookup.
        if (this.keyword.equals(keyword, true).not()) {
            this@SearchLocationViewModel.keyword = keyword
            suggestions = mapper.loading(this@SearchLocationViewModel)
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                delay(delay)
                val result = getAutocompleteSuggestions(
                    keyword = keyword,
                    type = AutocompleteSuggestion.Type.Location,
                    limit = 10
                )
                // Reads suggestions as they are when the results arrive, not as they were at
                // launch, so changes made during the delay, such as those from selectCountry,
                // reach the mapper.
                suggestions = mapper.withResults(suggestions, result)
            }
        }
    }
}
