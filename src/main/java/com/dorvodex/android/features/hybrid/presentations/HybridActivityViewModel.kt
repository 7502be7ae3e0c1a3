/*
 * Relays every action from the execution handler's flow into an event LiveData that the activity
 * observes. Collection starts when the view model is built and ends when viewModelScope is
 * cancelled.
 */
package com.dorvodex.android.features.hybrid.presentations

import action.HybridAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import livedata.SingleLiveEvent as LiveEvent
import execution.ExecutionHandler
import kotlinx.coroutines.launch

class HybridActivityViewModel(
    private val executionHandler: ExecutionHandler
) : ViewModel() {

    val actions = LiveEvent<HybridAction>()

    init {
        viewModelScope.launch {
            executionHandler
                .actionFlow()
                .collect {
                    actions.send(it)
                }
        }
    }
}
