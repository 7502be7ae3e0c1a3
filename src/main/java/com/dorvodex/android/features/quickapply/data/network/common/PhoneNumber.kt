/*
 * Serializable phone number whose dialing code defaults to null when omitted.
 */
package com.dorvodex.android.features.quickapply.data.network.common

import kotlinx.serialization.Serializable

@Serializable
data class PhoneNumber(
    val number: String?,
    val dialingCode: String? = null,
)
