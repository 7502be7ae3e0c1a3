/*
 * JSON shapes of saved alerts. The list and single answers wrap SavedAlertData, an id plus its
 * attributes, under data, while a create request carries only attributes, so the id comes from the
 * server.
 */
package com.dorvodex.android.features.savedalerts.data.network

import kotlinx.serialization.Serializable

@Serializable
data class SavedAlertsResponse(val data: List<SavedAlertData>)

@Serializable
data class SavedAlertResponse(val data: SavedAlertData)

@Serializable
data class SavedAlertData(val id: String, val attributes: SavedAlertAttributes)

/**
 * Missing keywords or location decode as empty strings, and missing name or frequency as null;
 * siteId must be present.
 */
@Serializable
data class SavedAlertAttributes(
    val siteId: String,
    val keywords: String = "",
    val location: String = "",
    val name: String? = null,
    val frequency: String? = null,
)

@Serializable
data class SavedAlertRequestBody(val data: SavedAlertRequestData)

@Serializable
data class SavedAlertRequestData(val attributes: SavedAlertAttributes)
