package com.dorvodex.android.ng.domain

import com.dorvodex.android.features.common.domain.model.SearchParams

/**
 * Search parameters together with where the search was started.
 */
data class ContextedSearchParams(val params: SearchParams, val context: SearchContext)
