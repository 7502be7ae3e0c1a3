package model

import androidx.annotation.StringRes

/**
 * A curated search of a site: its id, the string shown for it, the search query and the role it stands for.
 */
data class SearchKeyword(
    val id: String,
    @StringRes val titleRes: Int,
    val query: String,
    val role: String,
)
