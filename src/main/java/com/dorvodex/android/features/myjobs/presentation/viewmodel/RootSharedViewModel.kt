/*
 * Shared across screens to pass along the current source page and activity results. Setting a
 * source page stores it and also pushes it to a flow, while activity results are wrapped and sent
 * through a SingleLiveEvent.
 */
package com.dorvodex.android.features.myjobs.presentation.viewmodel

import activityresult.ActivityResult
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.dorvodex.android.ng.domain.SourcePage
import jobsstate.SourcePageInfo
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import livedata.SingleLiveEvent

class RootSharedViewModel : ViewModel() {
    /**
     * The setter emits every non-null value, so setSourcePage both updates what getSourcePageInfo
     * returns and notifies flow collectors.
     */
    private var sourcePageInfo: SourcePageInfo? = null
        set(value) {
            field = value
            if (value != null) sourcePageFlow.tryEmit(value)
        }

    /**
     * Replay is zero, so a collector that subscribes late misses earlier pages and must read
     * getSourcePageInfo for the latest one.
     */
    private var sourcePageFlow = MutableSharedFlow<SourcePageInfo>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    fun getSourcePageFlow(): MutableSharedFlow<SourcePageInfo> = sourcePageFlow

    fun getSourcePageInfo(): SourcePageInfo? = sourcePageInfo


    private val activityResultEvents = SingleLiveEvent<ActivityResult>()
    val activityResults: LiveData<ActivityResult> = activityResultEvents

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activityResultEvents.send(
            ActivityResult(
                requestCode = requestCode,
                resultCode = resultCode,
                data = data
            )
        )
    }

    fun setSourcePage(sourcePage: SourcePage) {
        sourcePageInfo = SourcePageInfo(sourcePage = sourcePage)
    }
}
