/*
 * Serializable location breakdown where only country is required; every finer component falls back
 * to null when the input omits it.
 */
package com.dorvodex.android.features.myprofile.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiLocationComponents(
    val country: String,
    val municipality: String? = null,
    val neighbourhood: String? = null,
    val region: String? = null,
    val subMunicipality: String? = null,
    val subRegion: String? = null,
)
