package com.dorvodex.android.features.myprofile.data.model.aws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Cognito GetId: the identity pool to get an identity of. */
@Serializable
data class IdentityPoolIdRequest(@SerialName("IdentityPoolId") val identityPoolId: String)

/** Cognito GetId's answer. */
@Serializable
data class IdentityIdResponse(@SerialName("IdentityId") val identityId: String)

/** Cognito GetCredentialsForIdentity: the identity to get credentials for. */
@Serializable
data class IdentityIdRequest(@SerialName("IdentityId") val identityId: String)

/** The short-lived credentials Cognito hands an identity. */
@Serializable
data class Credentials(
    @SerialName("AccessKeyId") val accessKeyId: String,
    @SerialName("SecretKey") val secretKey: String,
    @SerialName("SessionToken") val sessionToken: String,
    @SerialName("Expiration") val expiration: Double? = null,
)
