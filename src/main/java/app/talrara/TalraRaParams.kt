/*
 * Holds the inputs for one page request, and load copies it with a changed pageNo to make the
 * neighbouring keys.
 */
package app.talrara

import com.dorvodex.android.ng.domain.RecentSearch
import com.dorvodex.android.ng.domain.SearchContext

data class TalraRaParams(
        val context: SearchContext,
        val params: List<RecentSearch>,
        val siteId: String,
        val pageNo: Int,
        val pageSize: Int,
        val searchId: String?
) {
    /**
     * Prints the fields under the label FreshJobParams.
     */
    override fun toString(): String =
            "FreshJobParams(context=$context, params=$params, siteId=$siteId, pageNo=$pageNo, pageSize=$pageSize, searchId=$searchId)"
}
