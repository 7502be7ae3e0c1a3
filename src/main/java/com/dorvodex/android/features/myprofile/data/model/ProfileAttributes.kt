package com.dorvodex.android.features.myprofile.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A point on the map. */
@Parcelize
@Serializable
data class LatLng(val latitude: Double, val longitude: Double) : Parcelable

/** The shifts a user can work: "ANY_TIME", or "SPECIFIC" with the shifts of each day. */
@Serializable
data class ShiftAvailabilityAttribute(
    val shiftType: String,
    val availability: SpecificShiftAvailability? = null,
)

@Serializable
data class SpecificShiftAvailability(
    val monday: List<String>,
    val tuesday: List<String>,
    val wednesday: List<String>,
    val thursday: List<String>,
    val friday: List<String>,
    val saturday: List<String>,
    val sunday: List<String>,
)

@Serializable
data class WorkExperienceAttribute(
    val businessName: String,
    val endDate: String? = null,
    val industryId: String,
    val jobTitle: String,
    val summary: String,
    val roleId: String,
    val startDate: String,
)

@Serializable
data class NameAttribute(val displayName: String, val locale: String)

@Serializable
data class IndustryAttribute(val key: String, val names: List<NameAttribute>, val roles: List<Role>)

/** A job title with the role it belongs to. */
@Serializable
internal data class JobRoleResponse(val jobTitle: String, val role: String)
