package com.dorvodex.android.ng.interactors

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * An interactor whose work is a set of Rx subscriptions: made by [subscription] when it starts and
 * disposed when it stops.
 */
abstract class Interactor : common.core.app.arch.interactors.Interactor {
    private val disposables = CompositeDisposable()

    final override fun onStart() = executeStart()

    final override fun onStop() = executeStop()

    protected open fun executeStart() {
        subscription().forEach { disposables.add(it) }
    }

    protected open fun executeStop() {
        disposables.clear()
    }

    protected abstract fun subscription(): Iterable<Disposable>
}

/**
 * Collects the subscriptions [block] adds.
 */
class Subscriptions {
    internal val disposables = mutableListOf<Disposable>()

    fun add(disposables: Iterable<Disposable>) {
        this.disposables += disposables
    }
}

fun subscriptionAs(block: Subscriptions.() -> Unit): Iterable<Disposable> =
    Subscriptions().apply(block).disposables
