/*
 * Backs a Compose search form with a keyword field and a location field. Edits are debounced into
 * autocomplete lookups, an empty or first-focused field shows cached recent searches, and a
 * finished form becomes a search request. Each path rebuilds the screen content in state through
 * the mapper, and autocompleteJob keeps the pending lookup so a new edit cancels the previous one.
 * Typed searches, searches picked from recents and searches started by choosing a location all
 * leave as StartSearch events tagged with the search-form source page.
 */
package com.dorvodex.android.features.search.presentation.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import autocomplete.AutocompleteStateMapper
import autocomplete.GetAutocompleteSuggestions
import com.dorvodex.android.ng.domain.AutocompleteSuggestion.Type
import com.dorvodex.android.ng.domain.RecentSearch
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SourcePages
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import locationpicker.LocationPickerResult
import location.model.LocationResult
import recentsearch.GetRecentSearchesUseCase
import com.dorvodex.android.features.common.domain.model.SearchParams
import search.state.SearchFormViewState
import searchrequest.SearchRequest
import searchstore.SearchParamsStore
import user.UserRepository

internal class SearchFormComposeViewModel(
    private val getRecentSearchesUseCase: GetRecentSearchesUseCase,
    private val getAutocompleteSuggestions: GetAutocompleteSuggestions,
    private val recentMapper: AutocompleteStateMapper,
    private val userRepository: UserRepository,
    searchParamsStore: SearchParamsStore,
) : ViewModel() {

    /** Current state rendered by the search form. */
    var state: SearchFormViewState by mutableStateOf(recentMapper.initialState(this, searchParamsStore.current()))
        private set

    /** Side-effect events for closing the form or starting a search. */
    val events = MutableSharedFlow<SearchFormEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Holds only the latest debounced lookup, so cancelling it before replacing it leaves at most
     * one lookup waiting.
     */
    private var autocompleteJob: Job? = null

    // Recent searches are loaded once and then reused; the first focus shows recents even when a
    // keyword is already present.
    private var recentSearches: List<RecentSearch>? = null
    private var isFirstLoad = true

    fun onClose() {
        events.tryEmit(SearchFormEvent.Close)
    }

    fun onLocationResult(result: LocationPickerResult) {
        // Results other than Selected are ignored.
        if (result is LocationPickerResult.Selected) {
            selectLocation(result.location)
        }
    }

    /** The current-location header's answer: the place found is picked as a location is. */
    fun onCurrentLocationResult(result: LocationResult) {
        if (result is LocationResult.LocationFound) {
            onLocationResult(LocationPickerResult.Selected(result.displayAddress))
        }
    }

    fun onFocusChanged() {
        val keyword = state.keyword.text
        // isFirstLoad is cleared only here, so until the first focus event onTextChanged keeps
        // showing recents even for non-empty text.
        if (keyword.isEmpty() || isFirstLoad) {
            refreshRecentSearches(keyword)
            isFirstLoad = false
        } else {
            // The whole keyword is passed as the selection, IntRange(0, 5) for a five-letter
            // keyword.
            startAutocomplete(keyword, IntRange(0, keyword.length), Type.Keywords)
        }
    }

    fun onTextChanged(text: String, selection: IntRange) {
        val state = this.state
        // Callbacks that repeat the current text and selection are ignored, so they neither
        // restart the debounce nor reload recents.
        if (text == state.keyword.text && selection == state.keyword.selection) return
        if (text.isEmpty() || isFirstLoad) {
            refreshRecentSearches(text)
        } else {
            startAutocomplete(text, selection, Type.Keywords)
        }
    }

    fun selectKeyword(keyword: String) {
        // Puts the cursor after the last character, for example selection 5..5 for a five-letter
        // keyword.
        state = recentMapper.textChangedState(
            viewModel = this,
            keyword = keyword,
            selection = IntRange(keyword.length, keyword.length),
            type = Type.Keywords,
            shouldCommit = true,
        )
    }

    fun onLocationTextChanged(text: String, selection: IntRange) {
        val state = this.state
        if (text == state.location.text && selection == state.location.selection) return
        // Location edits always go to autocomplete, unlike keyword edits, which can fall back to
        // recent searches.
        startAutocomplete(text, selection, Type.Location)
    }

    fun requestLocationSuggestions() {
        val location = state.location.text
        startAutocomplete(location, IntRange(0, location.length), Type.Location)
    }

    fun selectLocation(location: String) {
        state = recentMapper.textChangedState(
            viewModel = this,
            keyword = location,
            selection = IntRange(location.length, location.length),
            type = Type.Location,
            shouldCommit = true,
        )
        // Choosing a location submits at once; submitCurrentSearch skips this when the chosen
        // location is empty.
        submitCurrentSearch()
    }

    fun onRecentSearchClicked(recent: RecentSearch) {
        // Reuses the stored params of the recent search as they are, not the form's current text.
        events.tryEmit(
            SearchFormEvent.StartSearch(
                SearchRequest(
                    searchParams = recent.searchParams,
                    context = SearchContext(sourcePage = SourcePages.SearchForm),
                )
            )
        )
    }

    fun submitSearch() {
        val state = this.state
        // Unlike submitCurrentSearch, this emits even when both fields are empty.
        val params = SearchParams(
            siteId = userRepository.siteId,
            keywords = state.keyword.text,
            location = state.location.text,
        )
        events.tryEmit(
            SearchFormEvent.StartSearch(
                SearchRequest(
                    searchParams = params,
                    context = SearchContext(sourcePage = SourcePages.SearchForm),
                )
            )
        )
    }

    private fun submitCurrentSearch() {
        val state = this.state
        val location = state.location.text
        // With an empty location nothing is emitted, so a blank selection starts no search.
        if (location.isNotEmpty()) {
            val params = SearchParams(
                siteId = userRepository.siteId,
                keywords = state.keyword.text,
                location = location,
            )
            events.tryEmit(
                SearchFormEvent.StartSearch(
                    SearchRequest(
                        searchParams = params,
                        context = SearchContext(sourcePage = SourcePages.SearchForm),
                    )
                )
            )
        }
    }

    /** Loads recent searches once and shows them for [text]. */
    private fun refreshRecentSearches(text: String) {
        // Cancels pending autocomplete so its late suggestions cannot replace the recents shown
        // here.
        autocompleteJob?.cancel()
        viewModelScope.launch {
            // Fetches at most five. Only a null cache triggers a fetch, so once a result is
            // stored, even an empty list, every later call reuses it.
            val searches = recentSearches ?: getRecentSearchesUseCase.getRecent(limit = 5)
                .also { recentSearches = it }
            state = recentMapper.recentSearchesState(this@SearchFormComposeViewModel, searches, text)
        }
    }

    /** Debounce-fetch autocomplete for [text] and replace the matching suggestion list. */
    private fun startAutocomplete(text: String, selection: IntRange, type: Type) {
        // The typed text appears in state immediately; only the lookup waits for the debounce.
        state = recentMapper.textChangedState(this, text, selection, type, shouldCommit = true)
        autocompleteJob?.cancel()
        autocompleteJob = viewModelScope.launch {
            // Each new edit within 500 ms cancels this job, so typing n, nu, nur quickly queries
            // only nur.
            delay(500)
            val suggestions = getAutocompleteSuggestions(
                keyword = text,
                type = type,
                limit = 10,
            )
            // Reached only if no later edit or recent-search refresh cancelled the job during the
            // delay or the lookup.
            state = recentMapper.suggestionsState(this@SearchFormComposeViewModel, suggestions, type)
        }
    }
}
