package matching

import kotlinx.serialization.Serializable

/**
 * The local-jobs matches shown to the user, as reported to the server.
 */
@Serializable
data class LocalJobMatchRequest(val siteId: String, val searchId: String, val keywords: List<String>)

/**
 * A keyword the local-jobs matches were found with.
 */
data class SearchKeyword(val value: String)
