package com.dorvodex.android.ng.domain

/**
 * Where a user action started: the value reported to analytics and the screen it belongs to.
 */
interface SourcePage {
    val value: String
    val screen: Screen
}
