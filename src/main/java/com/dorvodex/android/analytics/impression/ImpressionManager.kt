/*
 * Samples a list's visible content on a fixed interval and passes each sample to a set of
 * impression trackers. A background ticker emits wall-clock timestamps, each tick is moved to the
 * main thread, and the SnapshotProducer that subclasses supply turns it into a Snapshot. That
 * stream is shared, so one snapshot per tick reaches all trackers. Starting and stopping resets
 * the trackers' timing, and instance-state calls are delegated to a manager built over the same
 * trackers.
 */
package com.dorvodex.android.analytics.impression

import io.reactivex.Observable
import com.dorvodex.android.ng.interactors.Interactor
import com.dorvodex.android.ng.interactors.subscriptionAs
import com.dorvodex.android.ng.application.App
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import state.InstanceStateManager
import java.util.concurrent.TimeUnit

/**
 * Defaults are evaluated in order, so the ticker uses pollInterval and the default state manager
 * covers whatever tracker list is passed in.
 */
abstract class ImpressionManager(
        private val pollInterval: Long = 250L,
        private val ticker: Observable<Long> = createTicker(pollInterval),
        private val trackers: List<IImpressionTracker> = reportToAnalyticaAndSol(),
        private val instanceStateManager: InstanceStateManager = InstanceStateManager.Default(
                tag = "ImpressionManager",
                stateObjects = trackers.toSet()
        )
) : Interactor(), InstanceStateManager by instanceStateManager {

    /**
     * Runs the block with each tracker as receiver, in list order.
     */
    private fun invokeOnEachTracker(block: IImpressionTracker.() -> Unit) =
            trackers.forEach {
                it.block()
            }

    private fun resetImpressionTiming() {
        invokeOnEachTracker { resetTiming() }
    }

    /**
     * Timing is reset before the start is handed to the base class, the reverse of the order in
     * executeStop.
     */
    override fun executeStart() {
        resetImpressionTiming()
        super.executeStart()
    }

    override fun executeStop() {
        super.executeStop()
        resetImpressionTiming()
    }

    protected fun resetImpression() {
        invokeOnEachTracker { reset() }
    }

    /**
     * Called once per tick rather than cached, so a subclass can return a different producer over
     * time.
     */
    protected abstract fun getSnapshotProducer(): SnapshotProducer

    override fun subscription(): Iterable<Disposable> = subscriptionAs {
        // One shared snapshot stream feeds every tracker
        ticker
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Building the snapshot here, after observeOn, keeps view reads on the main
                    // thread.
                    getSnapshotProducer().takeSnapshot(it)
                }
                .share()
                .let { snapshots ->
                    add(trackers.map {
                        // Each tracker subscribes as an observer of snapshots and yields its own
                        // Disposable, so n trackers add n disposables.
                        snapshots.subscribe(it)
                    })
                }
    }

    companion object {
        /**
         * With the default 250 ms interval, the first timestamp arrives after 250 ms on the
         * computation scheduler and one follows every 250 ms after that.
         */
        fun createTicker(pollInterval: Long) = Observable
                .interval(pollInterval, TimeUnit.MILLISECONDS, Schedulers.computation())
                .timestamp(TimeUnit.MILLISECONDS)
                .map {
                    it.time()
                }

        /**
         * This default list reports to both the Sol and Analytica trackers and reads the Sol
         * tracker from the App singleton.
         */
        fun reportToAnalyticaAndSol(): List<IImpressionTracker> = listOf(
                SolImpressionTracker(App.get().solTracker()),
                AnalyticaImpressionTracker()
        )

        fun reportToAnalyticaOnly(): List<IImpressionTracker> = listOf(
                AnalyticaImpressionTracker()
        )
    }
}
