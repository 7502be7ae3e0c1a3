/*
 * Backs the category-selection step of the wizard. The initial state needs a location from
 * SavedStateHandle, and construction throws if it is missing. Categories are fetched once during
 * construction, and the init block then replaces the initial state with the reloading state.
 * Toggles and continuing both go through the mapper. Back and Finish reach the screen as events.
 */
package com.dorvodex.android.features.evleren.presentation.viewmodel

import analytics.WizardAnalyticsHandler
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import mappers.WizardCategoriesMapper
import models.Category
import usecases.FetchCategories
import usecases.UpdateSelections
import viewstates.WizardCategoriesState

internal class WizardCategoriesViewModel(
    private val mapper: WizardCategoriesMapper,
    private val savedStateHandle: SavedStateHandle,
    private val updateSelections: UpdateSelections,
    private val analyticsHandler: WizardAnalyticsHandler,
    fetchCategories: FetchCategories
) : ViewModel() {
    /**
     * This initializer runs first in declaration order, before categories is fetched. The init
     * block then overwrites its result.
     */
    var state: WizardCategoriesState by mutableStateOf(createInitialState())
        private set

    val events = MutableSharedFlow<WizardCategoriesEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Called once, synchronously, while the view model is constructed. reload does not fetch
     * again.
     */
    val categories: List<Category> = fetchCategories()

    init {
        state = mapper.run { reloadingState() }
    }

    private fun createInitialState(): WizardCategoriesState {
        val location = savedStateHandle.get<String>("WIZARD_USER_LOCATION")
            ?: throw IllegalArgumentException("Location must not be empty")
        return mapper.run { initialState(location) }
    }

    fun reload() {
        state = mapper.run { reloadingState() }
    }

    /**
     * The location comes from the caller, not from savedStateHandle. For example, items [A
     * selected, B not, C selected] give [A, C].
     */
    fun onContinue(location: String) {
        val selectedCategories = state.items
            .filter { it.isSelected }
            .map { it.category }

        if (selectedCategories.isEmpty()) {
            state = mapper.run { emptySelectionState() }
            return
        }

        viewModelScope.launch {
            updateSelections.updateSelections(location, selectedCategories)
            // Tracked only after updateSelections returns without throwing.
            analyticsHandler.trackSelection(selectedCategories)
        }
    }

    fun onBackClicked() {
        events.tryEmit(WizardCategoriesEvent.Back)
    }

    fun onFinish() {
        // Tracking happens before the Finish event is emitted.
        analyticsHandler.trackFinish()
        events.tryEmit(WizardCategoriesEvent.Finish)
    }

    fun onCategoryToggled(index: Int, isSelected: Boolean) {
        // The mapper derives the new state from the index. No range check is done here.
        state = mapper.run { categoryToggled(index, isSelected) }
    }
}
