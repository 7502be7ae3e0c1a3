package com.dorvodex.android.analytics.behaviour.eventbuilder

import com.dorvodex.android.analytics.behaviour.Event
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.ng.domain.Screen

/**
 * The click on a sponsored job, as Tracking.SponsoredAd names it; the caller sends it.
 */
class SponsoredJobEventBuilder {
    fun sponsoredJobClick(screen: Screen): Event =
        Tracking.SponsoredAd.build(action = "view_job", screen = screen)
}
