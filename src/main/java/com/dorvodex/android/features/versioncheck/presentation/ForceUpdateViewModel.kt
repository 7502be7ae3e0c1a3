/*
 * Holds the force-update screen's logic: a Play Store click is tracked in analytics and then
 * emitted as an OPEN_PLAY_STORE event for the activity to act on.
 */
package com.dorvodex.android.features.versioncheck.presentation

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import livedata.SingleLiveEvent

@HiltViewModel
internal class ForceUpdateViewModel @Inject constructor(
    private val analytics: Analytics
) : ViewModel() {

    enum class SideEffect {
        OPEN_PLAY_STORE
    }

    private val mutableSideEffect = SingleLiveEvent<SideEffect>()

    val sideEffects: LiveData<SideEffect>
        get() = mutableSideEffect

    fun openPlayStore() {
        analytics.trackPlayStoreClick()
        mutableSideEffect.send(SideEffect.OPEN_PLAY_STORE)
    }

}
