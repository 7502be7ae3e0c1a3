package app.shift

import java.time.Instant

/** The work experience being added or edited: its job title, industry, role, company, dates and summary. */
data class JobCategory(
    val isEditing: Boolean = false,
    val jobTitle: String = "",
    val selectedIndustry: JobCategoryItem? = null,
    val selectedRole: JobCategoryItem? = null,
    val companyName: String = "",
    val isCurrentJob: Boolean = false,
    val startDate: Instant? = null,
    val endDate: Instant? = null,
    val workSummary: String = "",
) {
    data class JobCategoryGroup(val id: String, val name: String, val roles: List<JobCategoryItem>)

    data class JobCategoryItem(val id: String, val name: String)
}
