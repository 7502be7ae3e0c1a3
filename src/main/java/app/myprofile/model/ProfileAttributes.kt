package app.myprofile.model

import java.util.Locale

/** A country a user can hold citizenship of; code is the lower-case ISO alpha-2 code. */
data class Citizenship(val name: String, val code: String)

/** An industry with its names per locale and its roles. */
data class IndustryGroup(val id: String, val names: List<LocalizedName>, val roles: List<RoleTag>)

data class LocalizedName(val value: String, val locale: Locale)

data class RoleTag(val deprecated: Boolean, val key: String, val names: List<LocalizedName>)

/** A job title with its role, from the job-title search. */
data class JobRole(val jobTitle: String, val role: String)

enum class EducationAttribute { None, PrimarySchool, HighSchool, PreUniversity, Polytechnic, Degree }

enum class EmploymentTypeAttribute { PartTime, FullTime, Casual }

enum class GenderAttribute { Male, Female, Other }

enum class WorkingRightsState { ELIGIBLE, REQUIRE_SPONSORSHIP }

enum class ShiftPeriod { ANY_TIME, SPECIFIC }

enum class ShiftType { MORNING, AFTERNOON, EVENING }

data class SpecificShifts(
    val monday: Set<ShiftType>,
    val tuesday: Set<ShiftType>,
    val wednesday: Set<ShiftType>,
    val thursday: Set<ShiftType>,
    val friday: Set<ShiftType>,
    val saturday: Set<ShiftType>,
    val sunday: Set<ShiftType>,
)

/** Why a resume upload failed. */
enum class ErrorType { UNKNOWN, SIZE_ERROR, FORMAT_ERROR }
