package profile.data

/** A job title the job-title search offers, with the role (and, when known, the industry) it belongs to. */
data class JobTitleData(val jobTitle: String, val roleId: String, val industryId: String?)

/** A job title as the work-experience form checks the typed title against; id is its role, when it has one. */
data class JobTitleSuggestion(val title: String, val id: String?)
