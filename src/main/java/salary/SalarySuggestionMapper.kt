/*
 * Turns a salary suggestion API response into the app's domain model: the suggested range, the
 * average range, the currency and the query that produced them. Only mapResponse is public. It
 * reads the suggestion from response.data and the original request from response.query. It then
 * hands each piece to a private helper that copies fields or translates enum values one to one.
 */
package salary

import com.dorvodex.android.features.salary.data.model.SalarySuggestionResponse
import com.dorvodex.android.features.salary.data.model.SuggestionAverageRange
import com.dorvodex.android.features.salary.data.model.SuggestionRange
import com.dorvodex.android.features.salary.data.model.SuggestionRequest
import com.dorvodex.android.features.salary.data.model.SuggestionSalaryType
import com.dorvodex.android.features.salary.data.model.SuggestionWorkType
import java.util.Currency
import model.AverageRange
import model.SalaryRange
import model.SalarySuggestion
import model.SalaryType
import model.SuggestionQuery
import model.WorkType

class SalarySuggestionMapper {

	/**
	 * Currency.getInstance accepts only ISO 4217 codes and throws IllegalArgumentException
	 * otherwise, so an unknown code fails the whole mapping.
	 */
	private fun convertToCurrency(code: String) = Currency.getInstance(code)

	private fun mapAverageRange(range: SuggestionAverageRange) =
		AverageRange(
			range.min,
			range.max,
			range.average
		)

	private fun mapRange(range: SuggestionRange) =
		SalaryRange(
			range.min,
			range.max
		)

	/**
	 * Work and salary types are translated; job title, category and location pass through
	 * unchanged.
	 */
	private fun mapRequest(request: SuggestionRequest) =
		SuggestionQuery(
			request.jobTitle,
			request.category,
			request.location,
			mapWorkType(request.workType),
			mapSalaryType(request.salaryType)
		)

	/**
	 * As an exhaustive when expression with no else, a new SuggestionSalaryType value stops
	 * compilation until it is mapped here; mapWorkType works the same way.
	 */
	private fun mapSalaryType(type: SuggestionSalaryType) =
		when (type) {
			SuggestionSalaryType.ANNUAL_COMMISSION -> SalaryType.ANNUAL_COMMISSION
			SuggestionSalaryType.ANNUAL_PACKAGE -> SalaryType.ANNUAL_PACKAGE
			SuggestionSalaryType.MONTHLY -> SalaryType.MONTHLY
			SuggestionSalaryType.COMMISSION_ONLY -> SalaryType.COMMISSION_ONLY
			SuggestionSalaryType.HOURLY -> SalaryType.HOURLY
			SuggestionSalaryType.UNIDENTIFIED -> SalaryType.UNIDENTIFIED
		}

	private fun mapWorkType(type: SuggestionWorkType) =
		when (type) {
			SuggestionWorkType.TEMPORARY -> WorkType.TEMPORARY
			SuggestionWorkType.INTERNSHIP -> WorkType.INTERNSHIP
			SuggestionWorkType.CASUAL -> WorkType.CASUAL
			SuggestionWorkType.CONTRACT -> WorkType.CONTRACT
			SuggestionWorkType.PART_TIME -> WorkType.PART_TIME
			SuggestionWorkType.FULL_TIME -> WorkType.FULL_TIME
			SuggestionWorkType.UNIDENTIFIED -> WorkType.UNIDENTIFIED
		}

	fun mapResponse(response: SalarySuggestionResponse): SalarySuggestion =
		SalarySuggestion(
			mapRange(response.data.suggestion.range),
			mapAverageRange(response.data.suggestion.averageRange),
			convertToCurrency(response.data.suggestion.currency),
			mapRequest(response.query.request)
		)
}
