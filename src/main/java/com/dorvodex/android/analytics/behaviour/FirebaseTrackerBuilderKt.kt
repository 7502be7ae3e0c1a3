/*
 * Extension helpers that each add one property with a fixed key to a FirebaseTrackerBuilder and
 * return the same builder, so they chain inside a withFirebaseEvent block. A later put with the
 * same key replaces the earlier value.
 */
@file:JvmName("FirebaseTrackerBuilderKt")

package com.dorvodex.android.analytics.behaviour

import com.dorvodex.android.ng.domain.TriggerSource
import user.CurrentUserProvider

fun FirebaseTrackerBuilder.putTriggerSource(triggerSource: TriggerSource): FirebaseTrackerBuilder {
    return this.put("trigger_source" to triggerSource.value)
}

fun FirebaseTrackerBuilder.putQuickApplyRoute(): FirebaseTrackerBuilder {
    return this.put("apply_route" to "quick_apply")
}

fun FirebaseTrackerBuilder.putTalraRa(isSponsored: Boolean): FirebaseTrackerBuilder {
    // For example, isSponsored = true stores "job_feed" = "sponsored", and false stores "organic".
    return this.put("job_feed" to if (isSponsored) "sponsored" else "organic")
}

/**
 * The site id is read when this helper runs, not when the event is sent.
 */
fun FirebaseTrackerBuilder.putSiteId(): FirebaseTrackerBuilder {
    return this.put("site_id" to CurrentUserProvider.siteId())
}

fun FirebaseTrackerBuilder.putPlatform(accountType: AccountType): FirebaseTrackerBuilder {
    return this.put("platform" to accountType.value)
}
