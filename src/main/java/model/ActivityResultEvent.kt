package model

import android.content.Intent

/**
 * The result an activity started for a result handed back, as one event.
 */
data class ActivityResultEvent(val requestCode: Int, val resultCode: Int, val data: Intent?)
