/*
 * Serializable id-and-name pair for an advertiser, with value equality from the data class.
 */
package com.dorvodex.android.features.onplatform.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Advertiser(
    val id: String,
    val name: String
)
