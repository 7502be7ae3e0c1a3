package com.dorvodex.android.features.quickapply.data.network.response

import kotlinx.serialization.Serializable

/** An opened resume upload: its id, and the url its file is put to. */
@Serializable
data class UploadData(
    val id: String,
    val uploadUrl: String,
)
