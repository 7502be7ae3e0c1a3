/*
 * Serializable resume upload record where both id and fileName may be null.
 */
package com.dorvodex.android.features.quickapply.data.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ResumeUpload(val id: String?, val fileName: String?)
