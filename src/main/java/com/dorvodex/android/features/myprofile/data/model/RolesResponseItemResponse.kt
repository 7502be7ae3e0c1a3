/*
 * Serializable item with a required id, industry list and site id list.
 */
package com.dorvodex.android.features.myprofile.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RolesResponseItemResponse(
    val id: String,
    val industries: List<IndustryAttribute>,
    val siteIds: List<String>
)
