package com.dorvodex.android.features.profileapply.data.model

import kotlinx.serialization.Serializable

/** Tells the server a profile application to a job has started. */
@Serializable
data class ProfileApplyStartRequest(
    val jobId: String,
    val advertiserId: String,
    val view: String,
    val searchScreen: String,
)

/** Applies to a job with the user's profile. */
@Serializable
data class ProfileApplyRequest(
    val jobId: String,
    val advertiserId: String,
    val view: String,
    val searchScreen: String,
)

/** The page the application continues on. */
@Serializable
data class ProfileApplyResponse(val url: String)
