package jobsstate

import com.dorvodex.android.ng.domain.SourcePage

/**
 * The page a My jobs action started from.
 */
data class SourcePageInfo(val sourcePage: SourcePage)
