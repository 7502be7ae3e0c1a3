/*
 * Immutable wrapper around a list of saved alerts whose edits return a new copy. Alerts are
 * matched by id, so removeAlert drops every entry with that id and updateAlert replaces each one,
 * leaving the contents unchanged when none match.
 */
package com.dorvodex.android.ng.domain

import com.dorvodex.android.domain.SavedAlert

data class SavedAlerts(val alerts: List<SavedAlert>) {

    val isEmpty: Boolean get() = alerts.isEmpty()
    val isNotEmpty: Boolean get() = !isEmpty

    fun removeAlert(savedAlert: SavedAlert) = updateAlertsList { list ->
        list.filter { it.id != savedAlert.id }
    }

    fun updateAlert(updatedAlert: SavedAlert) = updateAlertsList { list ->
        list.map { savedAlert ->
            when (savedAlert.id == updatedAlert.id) {
                true -> updatedAlert
                else -> savedAlert
            }
        }
    }

    private inline fun updateAlertsList(update: (List<SavedAlert>) -> List<SavedAlert>) =
            copy(update(alerts))

    companion object {
        val NO_DATA = SavedAlerts(emptyList())
    }
}
