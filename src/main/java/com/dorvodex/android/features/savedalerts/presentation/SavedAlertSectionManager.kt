/*
 * Binds a list of SavedAlert to a RecyclerView. show replaces the adapter's alerts and switches
 * between the list with its instruction and the empty screen. Each row reads onDeleteClicked only
 * when tapped, so a caller can set it before or after show.
 */
package com.dorvodex.android.features.savedalerts.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvodex.android.R
import com.dorvodex.android.domain.SavedAlert
import com.dorvodex.android.features.common.presentation.SavedEmptyContentScreen
import com.dorvodex.android.ng.domain.SavedAlerts

/**
 * Shows the saved alerts in the list under the instruction, or the empty screen when there are
 * none. A row's delete button calls onDeleteClicked.
 */
class SavedAlertSectionManager(
    private val list: RecyclerView,
    private val instruction: View,
    private val emptyScreen: SavedEmptyContentScreen
) {
    /**
     * Does nothing until set; rows look it up at click time, so a later assignment still reaches
     * rows already bound.
     */
    var onDeleteClicked: (SavedAlert) -> Unit = {}

    private val adapter = Adapter()

    /**
     * The layout manager and adapter are attached once, at construction.
     */
    init {
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
    }

    fun show(savedAlerts: SavedAlerts) {
        // The alerts are replaced before the visibility switch, even when empty, so a hidden list
        // keeps no stale rows.
        adapter.alerts = savedAlerts.alerts
        if (savedAlerts.isEmpty) {
            list.visibility = View.GONE
            instruction.visibility = View.GONE
            emptyScreen.show()
        } else {
            emptyScreen.hide()
            instruction.visibility = View.VISIBLE
            list.visibility = View.VISIBLE
        }
    }

    private inner class Adapter : RecyclerView.Adapter<RowHolder>() {
        var alerts: List<SavedAlert> = emptyList()
            set(value) {
                field = value
                // notifyDataSetChanged rebinds every row, so the whole list redraws on each show.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_saved_alert, parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val alert = alerts[position]
            val params = alert.searchParams
            // ifBlank also catches whitespace-only text; blank keywords show the all-jobs text and
            // blank location the all-locations text.
            holder.keywords.text = params.keywords.ifBlank { holder.itemView.context.getString(R.string.saved_alert_all_jobs) }
            holder.location.text = params.location.ifBlank { holder.itemView.context.getString(R.string.saved_alert_all_locations) }
            // The listener is reset on every bind, so a recycled row deletes the alert it now
            // shows, not the one it showed before.
            holder.delete.setOnClickListener { onDeleteClicked(alert) }
        }

        override fun getItemCount() = alerts.size
    }

    private class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * !! makes row creation fail at once if item_saved_alert lacks one of these ids.
         */
        val keywords: TextView = view.findViewById<TextView>(R.id.savedAlertKeywords)!!
        val location: TextView = view.findViewById<TextView>(R.id.savedAlertLocation)!!
        val delete: Button = view.findViewById<Button>(R.id.savedAlertDelete)!!
    }
}
