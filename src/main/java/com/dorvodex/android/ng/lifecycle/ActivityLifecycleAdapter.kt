/*
 * Turns an activity's lifecycle callbacks into ComponentLifecycle states, tagged by the activity's
 * class. The observer registered at construction maps each callback to a state, stepping back down
 * on pause and stop so the state follows the activity up and down its lifecycle.
 */
package com.dorvodex.android.ng.lifecycle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import common.ComponentTag

class ActivityLifecycleAdapter(activity: AppCompatActivity) :
    ComponentLifecycle(ComponentTag(activity::class)) {

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // An activity reports ViewCreated on create, never the Created state that the
                // fragment adapter uses.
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
                setState(LifecycleState.Destroyed)
            }
        })
    }
}
