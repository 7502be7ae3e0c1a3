package com.dorvodex.android.analytics

/**
 * Values the Sol SDK is started with.
 */
object SolUtil {
    /**
     * The partner id Sol knows a site by, e.g. "android-au" for the region "au".
     */
    fun buildPartnerId(siteRegion: String): String = "android-$siteRegion"
}
