/*
 * Groups a chosen job title with its role and industry ids.
 */
package app.jobs

data class JobTitleSelection(val roleId: String, val industryId: String, val jobTitle: String) {}
