/*
 * Serializable id-and-name pair for an employer; the same shape as Advertiser, but a separate
 * type.
 */
package com.dorvodex.android.features.onplatform.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Employer(
    val id: String,
    val name: String
)
