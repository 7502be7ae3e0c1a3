/*
 * Serializable request metadata holding tk, a list of abExperiments strings and sourcePage.
 */
package com.dorvodex.android.features.quickapply.data.network.request

import kotlinx.serialization.Serializable

@Serializable
data class Meta(
    val tk: String,
    val abExperiments: List<String>,
    val sourcePage: String,
)
