/*
 * Serializable role with required key and names; deprecated may be absent, decoding to null.
 */
package com.dorvodex.android.features.myprofile.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Role(
    val key: String,
    val deprecated: Boolean? = null,
    val names: List<NameAttribute>,
)
