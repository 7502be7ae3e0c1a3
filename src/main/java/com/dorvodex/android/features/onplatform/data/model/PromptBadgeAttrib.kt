package com.dorvodex.android.features.onplatform.data.model

import kotlinx.serialization.Serializable

/**
 * A prompt badge of a matched job (early applicant, expiring soon), named as the service sends it.
 */
@Serializable
data class PromptBadgeAttrib(
    val type: String,
)
