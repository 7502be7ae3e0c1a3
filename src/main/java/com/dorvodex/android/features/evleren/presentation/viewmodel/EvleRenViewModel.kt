/*
 * Turns the stored local-jobs query into navigation events. For as long as the view model lives,
 * each value from the use case's observe flow becomes ShowMatches when it is non-null and
 * ShowWizard when it is null.
 */
package com.dorvodex.android.features.evleren.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import usecases.LocalJobsUseCase

internal class EvleRenViewModel(
    private val evleRenUseCase: LocalJobsUseCase
) : ViewModel() {
    /**
     * The buffered channel holds events sent before the screen starts collecting. With
     * receiveAsFlow, each event goes to only one collector.
     */
    private val events = Channel<EvleRenEvent>(Channel.BUFFERED)
    /**
     * Each read returns a new flow wrapper, but every wrapper reads the same channel.
     */
    val uiEvents: Flow<EvleRenEvent>
        get() = events.receiveAsFlow()

    init {
        viewModelScope.launch {
            // A saved query means matches can be shown; otherwise the wizard is needed
            evleRenUseCase.observe().collect {
                events.trySend(
                    if (it != null) EvleRenEvent.ShowMatches
                    else EvleRenEvent.ShowWizard
                )
            }
        }
    }
}
