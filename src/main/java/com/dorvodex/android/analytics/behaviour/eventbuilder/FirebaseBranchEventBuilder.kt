package com.dorvodex.android.analytics.behaviour.eventbuilder

import com.dorvodex.android.analytics.behaviour.TrackingBuilder
import com.dorvodex.android.ng.domain.Screen

/**
 * Builds the event of a feature's action on a screen, as the app sends it to Firebase.
 */
class FirebaseBranchEventBuilder {
    fun build(feature: String, action: String, screen: Screen) = TrackingBuilder(feature, action, screen.value)
}
