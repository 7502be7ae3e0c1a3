package com.dorvodex.android.ng.domain

import com.dorvodex.android.features.common.domain.model.SearchParams

/** A job as its detail page shows it, with the searches suggested next to it. */
data class JobDetail(val job: Job, val relatedSearches: List<SearchParams>)
