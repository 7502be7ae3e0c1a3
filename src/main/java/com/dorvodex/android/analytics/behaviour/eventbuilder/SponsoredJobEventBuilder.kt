package com.dorvodex.android.analytics.behaviour.eventbuilder

import com.dorvodex.android.analytics.behaviour.Event
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.ng.domain.Screen

/**
 * The click on a sponsored job, as Tracking.SponsoredAd.sponsoredJobClick builds it; the caller
 * sends it. Like that event it carries no screen, so [screen] is not sent.
 */
class SponsoredJobEventBuilder {
    fun sponsoredJobClick(screen: Screen): Event =
        Tracking.SponsoredAd.build("view_job")
}
