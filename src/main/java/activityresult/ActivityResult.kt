package activityresult

import android.content.Intent

/**
 * The result an activity started for a result handed back.
 */
data class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
