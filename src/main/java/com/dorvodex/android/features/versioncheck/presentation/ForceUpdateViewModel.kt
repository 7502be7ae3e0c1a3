package com.dorvodex.android.features.versioncheck.presentation

import analytics.Analytics
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import livedata.SingleLiveEvent

internal class ForceUpdateViewModel @ViewModelInject constructor(
    private val analytics: Analytics
) : ViewModel() {

    enum class SideEffect {
        OPEN_PLAY_STORE
    }

    /**
     * A single-shot event, so OPEN_PLAY_STORE is not delivered again after a configuration change.
     */
    private val mutableSideEffect = SingleLiveEvent<SideEffect>()

    val sideEffects: LiveData<SideEffect>
        get() = mutableSideEffect

    /**
     * Records the click, then sends the event; opening the store needs the activity's Context.
     */
    fun openPlayStore() {
        analytics.trackPlayStoreClick()
        mutableSideEffect.send(SideEffect.OPEN_PLAY_STORE)
    }

}
