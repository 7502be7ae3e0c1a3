package com.dorvodex.android.analytics.behaviour

import com.dorvodex.android.ng.domain.ApplicationStatus
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.ShowJobDetailActions
import com.dorvodex.android.ng.domain.SourcePage
import direction.ActionDirection
import model.JobCard
import model.SearchParams
import user.CurrentUserProvider

/**
 * The exhaustive `when` means a new ActionDirection will not compile until it gets a tracking name
 * here.
 */
fun ActionDirection.toActionName(): String {
    return when (this) {
        ActionDirection.Forward -> "next"
        ActionDirection.Backward -> "back"
    }
}

/**
 * Writes job_id, job_title and location together in one put.
 */
fun TrackingBuilder.putJob(job: JobCard): TrackingBuilder =
    put(
        "job_id" to job.id,
        "job_title" to job.title,
        "location" to job.location
    )

fun TrackingBuilder.putSourcePage(sourcePage: SourcePage) =
    put("source_page" to sourcePage.value)

fun TrackingBuilder.putViewAction(job: Job) =
    put(
        "view_action" to when (job.defaultAction) {
            ShowJobDetailActions.OpenJobDetailActivity -> "in_app"
            ShowJobDetailActions.OpenChromeTab -> "external"
        }
    )

/**
 * Writes site, keywords and raw_location from the search params, then source_page, then searchId
 * from the tracking params.
 */
fun TrackingBuilder.putJobSearch(jobSearch: JobSearch): TrackingBuilder =
    putSearchParams(jobSearch.searchParams)
        .putSourcePage(jobSearch.trackingParams.searchSourcePage)
        .put("searchId" to jobSearch.trackingParams.searchId)

fun TrackingBuilder.putSearchParams(searchParams: SearchParams): TrackingBuilder =
    put(
        "site" to searchParams.site,
        "keywords" to searchParams.keywords,
        "raw_location" to searchParams.rawLocation
    )

fun TrackingBuilder.putJobAdsType(job: JobCard) =
    put(
        "ad_type" to if (job.isSponsored)
            "sponsored"
        else
            "organic"
    )

/**
 * Maps the flag to one of two caller-supplied strings. For example, putResult(false) writes
 * "result" = "failed".
 */
fun TrackingBuilder.putBoolean(key: String, value: Boolean, trueValue: String, falseValue: String) =
    put(key to if (value) trueValue else falseValue)

fun TrackingBuilder.putResult(result: Boolean) =
    putBoolean("result", result, "succeeded", "failed")

fun TrackingBuilder.putSaveSearchButtonPosition(saveSearchButtonPosition: HasValue) =
    putValue("click_by_position", saveSearchButtonPosition)

fun TrackingBuilder.putReason(reason: HasValue): TrackingBuilder =
    putValue("reason", reason)

fun TrackingBuilder.putMode(mode: HasValue): TrackingBuilder =
    putValue("mode", mode)

fun TrackingBuilder.putApplicationStatus(value: ApplicationStatus) =
    put("application_status" to value.toString())

fun TrackingBuilder.putAccountType(value: AccountType) =
    put("sign_up_method" to value.value)

fun TrackingBuilder.putValue(key: String, value: HasValue) =
    put(key to value.value)

fun TrackingBuilder.putPopUpSequence(position: Int) =
    put("popup_sequence" to position.toString())

fun TrackingBuilder.putIsUserAuthenticated(): TrackingBuilder =
    put("is_user_authenticated" to CurrentUserProvider.current().isAuthenticated.toString())

fun TrackingBuilder.putUser(value: String): TrackingBuilder =
    put("user_id" to value)

fun TrackingBuilder.putInt(key: String, value: Int): TrackingBuilder =
    put(key to value.toString())
