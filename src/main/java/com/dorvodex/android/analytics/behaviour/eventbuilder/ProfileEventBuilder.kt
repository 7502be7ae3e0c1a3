package com.dorvodex.android.analytics.behaviour.eventbuilder

import com.dorvodex.android.analytics.behaviour.Event
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.analytics.behaviour.putSourcePage
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage

/**
 * Events of starting to create or update the user's profile; the caller sends them.
 */
class ProfileEventBuilder {
    fun initiateCreateProfile(screen: Screen, sourcePage: SourcePage): Event =
        Profile.build(action = "create_profile_clicked", screen = screen).putSourcePage(sourcePage)

    fun initiateUpdateProfile(screen: Screen, sourcePage: SourcePage): Event =
        Profile.build(action = "initiate_update", screen = screen).putSourcePage(sourcePage)

    // The create action is AnalyticsHandler's; the feature and the update action are derived from the names here.
    private object Profile : Tracking("profile")
}
