/*
 * Keeps the Compose state of a location step and sends one-off reset, close and selection events.
 * Every new state comes from the mapper, which receives this view model. Popular keywords load at
 * creation and again on confirmCountry. Typed text shows at once, and up to five location
 * suggestions are requested after a typing pause.
 */
package com.dorvodex.android.features.evleren.presentation.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvodex.android.ng.domain.AutocompleteSuggestion
import keywords.GetPopularKeywords
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import suggestions.LocationSuggestion
import suggestions.LocationSuggestionRepository
import ui.WizardLocationMapper

class WizardLocationViewModel(
    private val locationSuggestion: LocationSuggestionRepository,
    private val getPopularKeywords: GetPopularKeywords,
    private val mapper: WizardLocationMapper,
) : ViewModel() {

    private var locationJob: Job? = null
    var state by mutableStateOf(mapper.initialState(this))
        private set
    /**
     * With one buffer slot and DROP_OLDEST, tryEmit never fails, and a slow collector loses an
     * unread event to a newer one.
     */
    var events = MutableSharedFlow<WizardLocationEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        private set

    init {
        fetchHints()
    }

    fun emitReset() {
        events.tryEmit(WizardLocationEvent.Reset)
    }

    fun fetchHints() {
        viewModelScope.launch {
            getPopularKeywords.execute()
                .collect { keyword -> state = mapper.mapPopularKeywords(this@WizardLocationViewModel, keyword) }
        }
    }

    /**
     * The country selector has set the country; the popular keywords of its site replace the
     * old ones.
     */
    fun confirmCountry() {
        fetchHints()
    }

    fun emitClose() {
        events.tryEmit(WizardLocationEvent.Close)
    }

    fun onValueChanged(value: String, delay: Long = 500) {
        // Repeating the current text neither cancels nor restarts the pending request.
        if (value == state.query) {
            return
        }
        locationJob?.cancel()
        state = mapper.mapQueryChanged(this, value)
        // Debounce typing before asking for suggestions
        locationJob = viewModelScope.launch {
            // A keystroke within the delay cancels the job here. Typing "Be" and then "Ber" 200 ms
            // apart, with the default 500, makes one request, for "Ber".
            delay(delay)
            val suggestions = locationSuggestion.getSuggestions(
                value,
                AutocompleteSuggestion.Type.Location,
                5,
            )
            state = mapper.mapSuggestions(this@WizardLocationViewModel, value, suggestions)
        }
    }

    fun onLocationSelected(selected: LocationSuggestion) {
        // Cancelling first stops a late suggestion result from replacing the selected location and
        // its cleared list.
        locationJob?.cancel()
        events.tryEmit(WizardLocationEvent.LocationSelected(selected.location))
        state = mapper.mapSuggestions(this, selected.location, emptyList())
    }
}
