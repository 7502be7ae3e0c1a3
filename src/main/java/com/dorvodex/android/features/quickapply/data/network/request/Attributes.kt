/*
 * Holds an applicant's details for a job application as a serializable payload; phoneNumber,
 * message and currentPosition may be null, while every other field must be given a non-null value.
 */
package com.dorvodex.android.features.quickapply.data.network.request

import com.dorvodex.android.features.quickapply.data.network.common.JobId
import com.dorvodex.android.features.quickapply.data.network.common.PhoneNumber
import kotlinx.serialization.Serializable

@Serializable
data class Attributes(
    val job: JobId,
    val fullName: String,
    val email: String,
    val phoneNumber: PhoneNumber?,
    val message: String?,
    val resumeUpload: UploadId,
    val residentialLocation: String,
    val currentPosition: String?
)
