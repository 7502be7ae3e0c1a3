/*
 * Turns a fragment's two lifecycles into ComponentLifecycle states: the fragment's own lifecycle
 * sets Created and Destroyed, while each view lifecycle published through
 * viewLifecycleOwnerLiveData gets its own observer for the states in between. Because a fragment
 * can create and destroy its view several times, the view observer's destroy drops the state back
 * to Created rather than Destroyed, leaving final destruction to the fragment observer.
 */
package com.dorvodex.android.ng.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import common.ComponentTag

class FragmentLifecycleAdapter(fragment: Fragment) :
        ComponentLifecycle(ComponentTag(fragment::class)) {

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Set before any view exists; the view observer below then moves it on to
                // ViewCreated.
                setState(LifecycleState.Created)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                setState(LifecycleState.Destroyed)
            }
        })

        // the view lifecycle drives the states between Created and Resumed
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { lifecycleOwner ->
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    setState(LifecycleState.ViewCreated)
                }

                override fun onStart(owner: LifecycleOwner) {
                    setState(LifecycleState.Started)
                }

                override fun onResume(owner: LifecycleOwner) {
                    setState(LifecycleState.Resumed)
                }

                override fun onPause(owner: LifecycleOwner) {
                    setState(LifecycleState.Started)
                }

                override fun onStop(owner: LifecycleOwner) {
                    setState(LifecycleState.ViewCreated)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    setState(LifecycleState.Created)
                }
            })
        }
    }
}
