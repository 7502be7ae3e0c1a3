/*
 * Wraps an activity's request code, result code and optional Intent in an ActivityResultEvent and
 * sends it once through a SingleLiveEvent, exposed read-only as result.
 */
package com.dorvodex.android.features.myjobs.presentation

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import livedata.SingleLiveEvent
import model.ActivityResultEvent

class ActivityResultViewModel : ViewModel() {
    private val mutableResult = SingleLiveEvent<ActivityResultEvent>()
    val result: LiveData<ActivityResultEvent> = mutableResult

    fun postResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mutableResult.send(ActivityResultEvent(requestCode, resultCode, data))
    }
}
