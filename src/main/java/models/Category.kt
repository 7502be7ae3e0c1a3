package models

import kotlinx.serialization.Serializable

/**
 * A kind of work the local-jobs wizard offers, and the keywords its jobs are matched on.
 */
@Serializable
data class Category(val id: String, val name: String, val keywords: List<String>)
