package searchstore

import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.domain.ContextedSearchParams
import com.dorvodex.android.ng.domain.SearchContext

/**
 * The parameters of the search last run, shared by the search screens (the form starts from them).
 */
class SearchParamsStore {
    @Volatile
    var value: ContextedSearchParams = ContextedSearchParams(SearchParams.EMPTY, SearchContext.EMPTY)
        private set

    fun current(): ContextedSearchParams = value

    fun save(params: ContextedSearchParams) {
        value = params
    }
}
