package com.dorvodex.android.analytics.impression

import io.reactivex.functions.Consumer
import state.InstanceStateManager

/**
 * Takes the snapshots of a list and reports the impressions in them; keeps which were sent in the
 * instance state.
 */
interface IImpressionTracker : Consumer<Snapshot>, InstanceStateManager {
    override fun accept(snapshot: Snapshot)

    fun reset()

    fun resetTiming()
}
