package com.dorvodex.android.analytics

/**
 * Values the Sol SDK is started with.
 */
object SolUtil {
    /**
     * The partner id the Sol stand-in is started with, in the stand-in's own format
     * ("android-" and the site region, e.g. "android-au"); the real SDK's format is not in the tree.
     */
    fun buildPartnerId(siteRegion: String): String = "android-$siteRegion"
}
