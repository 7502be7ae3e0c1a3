package com.dorvodex.android.features.quickapply.data.network.common

import kotlinx.serialization.Serializable

/** A job as the application service names it. */
@Serializable
data class JobId(val id: String)
