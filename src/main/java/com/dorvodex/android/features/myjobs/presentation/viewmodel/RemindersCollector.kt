/*
 * Turns each Resource of reminders into a fresh ReminderState on the view model, and a Resource
 * with null data sets both flags to false, clearing any reminder shown.
 */
package com.dorvodex.android.features.myjobs.presentation.viewmodel

import jobsdomain.Reminders
import jobsstate.ReminderState
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

internal class RemindersCollector(private val model: ReminderViewModel) :
    FlowCollector<Resource<Reminders>> {
    override suspend fun emit(value: Resource<Reminders>) {
        model.getReminderState().value = ReminderState(
            hasAppliedJobs = value.data?.hasAppliedJobs ?: false,
            hasSavedJobs = value.data?.hasSavedJobs ?: false
        )
    }
}
