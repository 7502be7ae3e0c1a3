/*
 * Adds chainable put helpers to SalesforceEvent that write job, search and site fields under the
 * event's own prefix. Each returns the same event, so calls stack, and a later helper overwrites a
 * Site key set by an earlier one.
 */
@file:JvmName("SalesforceEventKt")

package com.dorvodex.android.analytics.behaviour

import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.JobContent
import com.dorvodex.android.ng.domain.SalaryText
import com.dorvodex.android.features.common.domain.model.SearchParams
import user.CurrentUserProvider

fun SalesforceEvent.putSalesForceAppScreen(screen: Screen): SalesforceEvent =
    put("${prefix}Screen" to screen.value)

fun SalesforceEvent.putSalesForceSiteId(): SalesforceEvent =
    put("${prefix}Site" to CurrentUserProvider.siteId())

/**
 * Site comes from CurrentUserProvider here, whereas the search helpers take it from the search
 * parameters.
 */
fun SalesforceEvent.putSalesforceJob(job: JobContent): SalesforceEvent =
    put(
        "${prefix}Site" to CurrentUserProvider.siteId(),
        "${prefix}JobTitle" to job.title,
        "${prefix}JobLocation" to job.location,
        "${prefix}JobWorkTypes" to job.workType,
        "${prefix}JobSalary" to when (val salary = job.salary) {
            is SalaryText.Formatted -> salary.text
            // A missing salary becomes an empty string, so the value stays a String that the
            // tracker's Bundle conversion accepts.
            null -> ""
        }
    )

fun SalesforceEvent.putSalesforceJobLinkout(isDirect: Boolean): SalesforceEvent =
    put("${prefix}JobLinkout" to isDirect.toString()) // TODO: convert into Boolean decision

/**
 * Keywords and location come from trackingParams, while site, work type and minimum salary come
 * from searchParams. A null jobType or salaryMin becomes "".
 */
fun SalesforceEvent.putSalesforceSearch(jobSearch: JobSearch): SalesforceEvent =
    put(
        "${prefix}Site" to jobSearch.searchParams.siteId,
        "${prefix}Keywords" to jobSearch.trackingParams.keywords,
        "${prefix}Location" to jobSearch.trackingParams.location,
        "${prefix}WorkTypeFilter" to jobSearch.searchParams.jobType.orEmpty(),
        "${prefix}SalaryMinFilter" to (jobSearch.searchParams.salaryMin?.toString().orEmpty())
    )

fun SalesforceEvent.putSalesforceSearchParams(searchParams: SearchParams): SalesforceEvent =
    put(
        "${prefix}Site" to searchParams.siteId,
        "${prefix}Keywords" to searchParams.keywords,
        "${prefix}Location" to searchParams.location,
        "${prefix}WorkTypeFilter" to searchParams.jobType.orEmpty(),
        "${prefix}SalaryMinFilter" to (searchParams.salaryMin?.toString().orEmpty())
    )
