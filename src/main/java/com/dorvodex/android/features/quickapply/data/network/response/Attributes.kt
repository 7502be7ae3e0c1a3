/*
 * Serializable response attributes that pair a required JobId with nullable applicant details,
 * including a PhoneNumber and a ResumeUpload.
 */
package com.dorvodex.android.features.quickapply.data.network.response

import com.dorvodex.android.features.quickapply.data.network.common.JobId
import com.dorvodex.android.features.quickapply.data.network.common.PhoneNumber
import kotlinx.serialization.Serializable

/**
 * Only job is non-null; the other six properties accept null, so readers must handle each one
 * being absent.
 */
@Serializable
data class Attributes(
    val job: JobId,
    val fullName: String?,
    val email: String?,
    val residentialLocation: String?,
    val currentPosition: String?,
    val phoneNumber: PhoneNumber?,
    val resumeUpload: ResumeUpload?,
)
