/*
 * Decodes a session-token reply that pairs a Credentials object with an identity ID.
 */
package com.dorvodex.android.features.myprofile.data.model.aws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both keys are required, so decoding fails if either is missing.
 */
@Serializable
data class SessionTokenResponse(
    @SerialName("Credentials")
    val credentials: Credentials,
    @SerialName("IdentityId")
    val identityId: String
)
