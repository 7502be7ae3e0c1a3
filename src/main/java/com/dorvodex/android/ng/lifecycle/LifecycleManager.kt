/*
 * Forwards an owner's lifecycle events to an event bus and a set of interactors, and ties
 * presenters to a fragment's view lifecycle. The constructor registers an observer on the owner at
 * once, so events are routed from construction onward. dispatchEvent starts interactors before the
 * bus and stops the bus before the interactors. attachFragment initializes the presenters and,
 * given a fragment, destroys them when that fragment's view reaches ON_DESTROY.
 */
package com.dorvodex.android.ng.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import common.core.app.arch.events.EventBus
import common.core.app.arch.interactors.Interactor

class LifecycleManager(owner: LifecycleOwner,
                       private val eventBus: EventBus,
                       val presenters: Presenters = Presenters.Empty,
                       private val interactors: Interactors = Interactors()) {
    private val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            dispatchEvent(event)
        }
    }

    init {
        owner.lifecycle.addObserver(lifecycleObserver)
    }

    fun replaceInteractors(newInteractors: Iterable<Interactor>) {
        interactors.replace(newInteractors)
    }

    fun replaceInteractorsVarargs(vararg newInteractors: Interactor) {
        // Converts the vararg array to a list so both entry points share one replacement path.
        replaceInteractors(newInteractors.toList())
    }

    private fun dispatchEvent(event: Lifecycle.Event) {
        // ON_CREATE, ON_PAUSE and ON_ANY fall through to the empty else branch and do nothing.
        when (event) {
            Lifecycle.Event.ON_START -> {
                interactors.onStart()
                eventBus.onStart()
            }
            Lifecycle.Event.ON_STOP -> {
                eventBus.onStop()
                interactors.onStop()
            }
            // Only the interactors see ON_DESTROY; the event bus gets no destroy call here.
            Lifecycle.Event.ON_DESTROY -> interactors.onDestroy()
            Lifecycle.Event.ON_RESUME -> eventBus.onResume()
            else -> {
            }
        }
    }

    fun attachFragment(fragment: Fragment? = null) {
        presenters.initialize()

        if (fragment != null) {
            // Tear down the presenters when the fragment's view is destroyed.
            val viewLifecycleObserver = fragment.viewLifecycleOwner
            viewLifecycleObserver.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        presenters.destroy()
                    }
                }
            })
        }
    }
}
