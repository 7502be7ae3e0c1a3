package com.dorvodex.android.ng.domain

/**
 * Several entries share a Screen, so only value tells them apart. For example, SearchResult,
 * FreshnessTab and RelatedSearchOnSerp all map to SearchResults.
 */
enum class SourcePages constructor(
        override val value: String,
        override val screen: Screen
): SourcePage {
    /**
     * Uses the same External screen that CustomSourcePage defaults to.
     */
    Unknown("unknown",               Screen.External),
    SearchForm("search",             Screen.SearchForm),
    FreshnessTab("facet_since_last_visit", Screen.SearchResults),
    RelatedSearchOnSerp("suggested", Screen.SearchResults),
    RecentSearchOnSearchForm("recent_search", Screen.SearchForm),
    Facet("facet",                   Screen.RefineSearch),
    RelatedSearchOnJobDetail("viewjob_suggested", Screen.JobDetail),
    SearchResult("serp",             Screen.SearchResults),
    FreshJobs("fresh_jobs",          Screen.Home),
    JobDetail("viewjob",             Screen.JobDetail),
    SavedAlerts("savedsearches",     Screen.SavedAlerts),
    SavedJobs("savedjobs",           Screen.SavedJobs),
    RecentSearchOnHome("recent_homepage",    Screen.Home),
    OnBoarding("onboarding",         Screen.OnBoardingSearchLocation),
    SuggestedJobs("jd_suggested_jobs", Screen.JobDetail)
}
