/*
 * Extension helpers that copy search, job, screen and site data into a SalesforceBuilder under
 * prefixed keys and return the same builder for chaining. Several helpers write "<prefix>Site", so
 * the last one called wins.
 */
@file:JvmName("SalesforceBuilderKt")

package com.dorvodex.android.analytics.behaviour

import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.Screen
import search.Job
import search.SearchParams
import user.CurrentUserProvider

/**
 * Null filters are stored as empty strings rather than left out. For example, salaryMin 50000
 * becomes "50000", and a null salaryMin becomes "".
 */
fun SalesforceBuilder.putSalesforceSearchParams(searchParams: SearchParams): SalesforceBuilder {
    return this.put(
        "${prefix}Site" to searchParams.site,
        "${prefix}Keywords" to searchParams.keywords,
        "${prefix}Location" to searchParams.location,
        "${prefix}WorkTypeFilter" to (searchParams.workType ?: ""),
        "${prefix}SalaryMinFilter" to (searchParams.salaryMin?.toString() ?: "")
    )
}

/**
 * The site and filters come from searchParams, but the keywords and location come from
 * trackingParams.
 */
fun SalesforceBuilder.putSalesforceSearch(jobSearch: JobSearch): SalesforceBuilder {
    return this.put(
        "${prefix}Site" to jobSearch.searchParams.site,
        "${prefix}Keywords" to jobSearch.trackingParams.keywords,
        "${prefix}Location" to jobSearch.trackingParams.location,
        "${prefix}WorkTypeFilter" to (jobSearch.searchParams.workType ?: ""),
        "${prefix}SalaryMinFilter" to (jobSearch.searchParams.salaryMin?.toString() ?: "")
    )
}

/**
 * The flag is stored as the text "true" or "false".
 */
fun SalesforceBuilder.putSalesforceJobLinkout(isLinkout: Boolean): SalesforceBuilder {
    return this.put("${prefix}JobLinkout" to isLinkout.toString())
}

/**
 * The site comes from the current user, not from the job. The workTypes value is stored as it is,
 * because the map holds Any.
 */
fun SalesforceBuilder.putSalesforceJob(job: Job): SalesforceBuilder {
    return this.put(
        "${prefix}Site" to CurrentUserProvider.siteId(),
        "${prefix}JobTitle" to job.title,
        "${prefix}JobLocation" to job.location,
        "${prefix}JobWorkTypes" to job.workTypes,
        "${prefix}JobSalary" to (job.salary ?: "")
    )
}

fun SalesforceBuilder.putSalesforceAppScreen(screen: Screen): SalesforceBuilder {
    return this.put("${prefix}Screen" to screen.value)
}

fun SalesforceBuilder.putSalesforceSiteId(): SalesforceBuilder {
    return this.put("${prefix}Site" to CurrentUserProvider.siteId())
}
