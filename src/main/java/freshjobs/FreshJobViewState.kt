package freshjobs

import com.dorvodex.android.features.common.domain.model.SearchParams

/**
 * The fresh-jobs feed's screen actions: open one of the searches the feed is made of, reload.
 */
data class FreshJobViewState(
    val onSearchClicked: (SearchParams) -> Unit,
    val onRefresh: () -> Unit,
)
