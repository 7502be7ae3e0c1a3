/*
 * A fixed set of parcelable source pages, each pairing a string value with the Screen it belongs
 * to; CustomSourcePage covers values outside this list. Every value string is distinct, but
 * screens repeat: nine entries map to Screen.SearchResults, so only the value tells those entries
 * apart.
 */
package com.dorvodex.android.ng.domain

import kotlinx.parcelize.Parcelize

@Parcelize
enum class SourcePages constructor(
        override val value: String,
        override val screen: Screen
): SourcePage {
    /**
     * Unknown shares Screen.External with CustomSourcePage's default screen.
     */
    Unknown("unknown",               Screen.External),
    SearchForm("search",             Screen.SearchForm),
    FreshnessTab("facet_since_last_visit", Screen.SearchResults),
    RelatedSearchOnSerp("suggested", Screen.SearchResults),
    RecentSearchOnSearchForm("recent_search", Screen.SearchForm),
    Facet("facet",                   Screen.RefineSearch),
    RelatedSearchOnJobDetail("viewjob_suggested", Screen.JobDetail),
    /**
     * SearchResult uses the value serp, while the freshness and related-search entries point at
     * the same screen with values of their own.
     */
    SearchResult("serp",             Screen.SearchResults),
    FreshJobs("fresh_jobs",          Screen.Home),
    JobDetail("viewjob",             Screen.JobDetail),
    JobDetailLinkoutModal("viewjob_linkout_modal", Screen.JobDetail),
    SavedAlerts("savedsearches",     Screen.SavedAlerts),
    SavedJobs("savedjobs",           Screen.SavedJobs),
    AppliedJobs("appliedjobs",       Screen.AppliedJobs),
    RecentSearchOnHome("recent_homepage",    Screen.Home),
    /**
     * OnBoarding is the only entry mapped to Screen.OnBoardingSearchLocation.
     */
    OnBoarding("onboarding",         Screen.OnBoardingSearchLocation),
    SuggestedJobs("jd_suggested_jobs", Screen.JobDetail),
    Profile("profile",              Screen.Profile),
    /**
     * The six inline filter entries differ only in their value; all of them sit on
     * Screen.SearchResults.
     */
    InlineFilterJobType("inline_filter_job_type", Screen.SearchResults),
    InlineFilterDistance("inline_filter_distance", Screen.SearchResults),
    InlineFilterSalary("inline_filter_salary", Screen.SearchResults),
    InlineFilterDate("inline_filter_date", Screen.SearchResults),
    InlineFilterReset("inline_filter_reset", Screen.SearchResults),
    InlineFilterQuickApply("inline_filter_quick_apply", Screen.SearchResults),
    SuggestedJobsApplySuccess("apply_success_suggested_jobs", Screen.ApplySuccess),
    LocalJobMatches("local_jobs_matches", Screen.EvleRenMatches),
    OnPlatformMatches("on_platform_matches", Screen.OPMMatches)
}
