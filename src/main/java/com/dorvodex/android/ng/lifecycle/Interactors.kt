package com.dorvodex.android.ng.lifecycle

import common.core.app.arch.interactors.Interactor

/**
 * The interactors a LifecycleManager starts, stops and destroys, in the order they were given.
 */
class Interactors {
    private val interactors = mutableListOf<Interactor>()

    fun replace(newInteractors: Iterable<Interactor>) {
        interactors.clear()
        interactors += newInteractors
    }

    fun onStart() = interactors.forEach { it.onStart() }

    fun onStop() = interactors.forEach { it.onStop() }

    fun onDestroy() = interactors.forEach { it.onDestroy() }
}
