/*
 * Serializable country entry with a name, an alpha2 value and a country code, all required.
 */
package com.dorvodex.android.features.myprofile.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CountryFieldResponse(
    val name: String,
    val alpha2: String,
    val countryCode: String
)
