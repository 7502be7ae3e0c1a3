package gm

import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.domain.SearchContext

/** The search a job was opened from, for its detail page. */
data class JobDetailArgs(val searchParams: SearchParams, val searchContext: SearchContext)
