/*
 * kotlinx.serialization models of a salary suggestion. data.suggestion holds the full range, the
 * average range and the currency, and query.request echoes the job title, location, work type and
 * salary type the suggestion was made for. Amounts are whole numbers held as Long.
 */
package com.dorvodex.android.features.salary.data.model

import kotlinx.serialization.Serializable

/** GET jobs/{job_id}/salary_suggest: the suggested salary range and the query it was made for. */
@Serializable
data class SalarySuggestionResponse(val data: Data, val query: Query) {
    @Serializable
    data class Data(val suggestion: Suggestion)

    @Serializable
    data class Suggestion(val range: SuggestionRange, val averageRange: SuggestionAverageRange, val currency: String)

    @Serializable
    data class Query(val request: SuggestionRequest)
}

@Serializable
data class SuggestionRange(val min: Long, val max: Long)

@Serializable
data class SuggestionAverageRange(val min: Long, val max: Long, val average: Long)

/**
 * category is the only optional field and decodes as null when missing; the rest must be present.
 */
@Serializable
data class SuggestionRequest(
    val jobTitle: String,
    val category: String? = null,
    val location: String,
    val workType: SuggestionWorkType,
    val salaryType: SuggestionSalaryType,
)

/**
 * Enum names must match the JSON text exactly; a value outside this list fails decoding under the
 * default Json settings.
 */
@Serializable
enum class SuggestionSalaryType { ANNUAL_COMMISSION, ANNUAL_PACKAGE, MONTHLY, COMMISSION_ONLY, HOURLY, UNIDENTIFIED }

@Serializable
enum class SuggestionWorkType { TEMPORARY, INTERNSHIP, CASUAL, CONTRACT, PART_TIME, FULL_TIME, UNIDENTIFIED }
