package searchrequest

import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.domain.SearchContext

/**
 * A search to run: its parameters and where it was started.
 */
data class SearchRequest(val searchParams: SearchParams, val context: SearchContext)
