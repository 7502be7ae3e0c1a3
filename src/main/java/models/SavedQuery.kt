package models

import kotlinx.serialization.Serializable

/**
 * The local-jobs query the user saved in the local-jobs wizard: the place and the categories.
 */
@Serializable
data class SavedQuery(val location: String, val categories: List<Category>)
