package com.dorvodex.android.ng.domain

import android.os.Parcelable

/**
 * Where a user action started: the value reported to analytics and the screen it belongs to.
 */
interface SourcePage : Parcelable {
    val value: String
    val screen: Screen
}
