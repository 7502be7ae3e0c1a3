/*
 * Keeps whether saved and applied job reminders exist as Compose state, filling it from a
 * reminders flow and clearing a tab's flag when its reminders are dismissed.
 */
package com.dorvodex.android.features.myjobs.presentation.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jobsdomain.DismissReminders
import jobsdomain.GetReminders
import jobsstate.ReminderState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import myjobs.JobTab

class ReminderViewModel(
    private val getReminders: GetReminders,
    private val dismissReminders: DismissReminders,
) : ViewModel() {
    private var fetchJob: Job? = null
    private var reminderState = mutableStateOf(ReminderState(false, false))

    fun getReminderState(): MutableState<ReminderState> = reminderState

    fun fetchAllReminders() {
        // Cancelling the previous collection first keeps a single collector writing the state,
        // however often this is called.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            getReminders.execute().collect(RemindersCollector(this@ReminderViewModel))
        }
    }

    fun deleteReminders(tab: JobTab) {
        viewModelScope.launch {
            when (tab) {
                // The flag is cleared before dismissReminders runs, so the UI hides the reminder
                // at once, but a later emission from the fetch collection still replaces the whole
                // state.
                JobTab.SavedJobs -> getReminderState().value = getReminderState().value.copy(hasSavedJobs = false)
                JobTab.AppliedJobs -> getReminderState().value = getReminderState().value.copy(hasAppliedJobs = false)
                else -> Unit
            }
            dismissReminders.execute(tab)
        }
    }
}
