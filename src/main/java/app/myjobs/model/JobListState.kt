/*
 * The list is in exactly one of these states. Error carries the failure, and Content carries the
 * rows.
 */
package app.myjobs.model

import com.dorvodex.android.domain.JoraException

/**
 * What a My jobs list shows.
 */
sealed class JobListState {
    object Idle : JobListState()
    object Empty : JobListState()
    object Loading : JobListState()
    data class Error(val errorType: JoraException) : JobListState()
    /**
     * items is List<Any>, so a row's type is only known by checking it at runtime.
     */
    data class Content(val canLoadMore: Boolean, val items: List<Any>) : JobListState()
}
