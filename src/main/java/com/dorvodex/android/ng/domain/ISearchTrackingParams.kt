package com.dorvodex.android.ng.domain

/**
 * The search-level values every tracked job carries: which search, on which site, from where.
 */
interface ISearchTrackingParams {
    val searchId: String
    val siteId: String
    val searchRequestToken: String
    val sourcePage: SourcePage
    val abExperiments: Set<String>
}
