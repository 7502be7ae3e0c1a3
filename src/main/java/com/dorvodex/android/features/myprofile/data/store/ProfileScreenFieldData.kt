package com.dorvodex.android.features.myprofile.data.store

import kotlinx.serialization.Serializable

/** The profile fields each screen marks as new. */
object ProfileScreenFieldData {
    /**
     * One field on one screen: filterFeature is an app.shift.FilterFeature value, screenValue a
     * Screen value; isEnabled is true while the field still shows as new there.
     */
    @Serializable
    data class FieldData(val filterFeature: String, val screenValue: String, val isEnabled: Boolean)
}
