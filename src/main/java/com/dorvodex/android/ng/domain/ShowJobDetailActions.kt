package com.dorvodex.android.ng.domain

/**
 * How opening a job from a list shows it, as the search service's defaultAction names it.
 */
enum class ShowJobDetailActions(val value: String) {
    OpenJobDetailActivity("view_job"),
    OpenChromeTab("open_url");

    companion object {
        fun parse(value: String?, default: ShowJobDetailActions): ShowJobDetailActions =
            entries.firstOrNull { it.value == value } ?: default
    }
}
