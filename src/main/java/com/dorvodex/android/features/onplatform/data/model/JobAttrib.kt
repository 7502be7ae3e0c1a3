package com.dorvodex.android.features.onplatform.data.model

import kotlinx.serialization.Serializable
import serializers.AnySerializer

/**
 * Serializable job attributes.
 */
@Serializable
data class JobAttrib(
    val id: String,
    val title: String,
    val `abstract`: String,
    val content: String? = null,
    val url: String,
    val location: Location,
    val metadata: Metadata,
    val advertiser: Advertiser,
    val employer: Employer? = null,
    val workTypes: List<WorkType>,
    val salary: SalaryData? = null,
    val section: String? = null,
    val sectionIndex: Int? = null,
    val userEngagementState: UserEngagementState = UserEngagementState.UNKNOWN,
    val userEngagementStateUpdatedAt: String?,
    val createdAt: String,
    val updatedAt: String,
    val expiresAt: String,
    // Values are written and read by a custom serializer
    val solMetadata: Map<String, @Serializable(with = AnySerializer::class) Any>,
    val promptBadge: PromptBadgeAttrib? = null
)
