/*
 * Forwards every value of the view model's location search flow for a query into the given
 * collector, suspending until that flow completes.
 */
package com.dorvodex.android.features.myprofile.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class QueryFlowCollector(
    private val viewModel: CreateEditProfileViewModel,
) {
    suspend fun collectWith(
        flowScope: FlowCollector<Any?>,
        query: String,
    ) {
        val flow = viewModel.searchLocationsFor(query)
        flowScope.emitAll(flow)
    }
}
