package app.format

import kotlinx.serialization.Serializable

/** The values the profile API uses for a profile's enum fields. */
@Serializable
enum class EducationLevel { NO_FORMAL, PRIMARY, SECONDARY_HIGH, PRE_UNIVERSITY, VOCATIONAL, DEGREE }

@Serializable
enum class EmploymentType { PART_TIME, FULL_TIME, CASUAL_TEMPORARY }

@Serializable
enum class Gender { MALE, FEMALE, OTHER }

@Serializable
enum class Visibility { STANDARD, HIDDEN }

@Serializable
enum class WorkingRightsStatus { ELIGIBLE, REQUIRE_SPONSORSHIP }
