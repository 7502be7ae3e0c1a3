/*
 * Pushes a list into the view model as autocomplete suggestions, then clears loading and refreshes
 * the form, in that order.
 */
package com.dorvodex.android.features.myprofile.presentation

import common.toSuggestionList

internal class ItemsUpdater(
    private val viewModel: CreateEditProfileViewModel,
) {
    suspend fun emitList(items: List<*>) {
        viewModel.setAutocompleteSuggestions(items.toSuggestionList())
        viewModel.setLoading(false)
        viewModel.refreshForm()
    }
}
