/*
 * Builds the event sent when a job's detail is viewed, using one method that chains property
 * setters onto Tracking.JobDetail's base event; nothing is sent here.
 */
package com.dorvodex.android.analytics.behaviour.eventbuilder

import com.dorvodex.android.analytics.behaviour.Event
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.analytics.behaviour.putApplicationStatus
import com.dorvodex.android.analytics.behaviour.putJob
import com.dorvodex.android.analytics.behaviour.putJobAdsType
import com.dorvodex.android.analytics.behaviour.putSourcePage
import com.dorvodex.android.analytics.behaviour.putViewAction
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage

/**
 * Events of the job detail screen, with the properties Tracking.JobDetail gives them; the caller
 * sends them.
 */
class JobDetailEventBuilder {
    /**
     * The job's content feeds both putJob and putJobAdsType, while putViewAction takes the whole
     * job and the application status comes from the job's user parameters.
     */
    fun viewJob(job: Job, sourcePage: SourcePage, screen: Screen): Event =
        Tracking.JobDetail.build(action = "view_job", screen = screen)
            .putJob(job.content)
            .putJobAdsType(job.content)
            .putViewAction(job)
            .putSourcePage(sourcePage)
            .putApplicationStatus(job.userParam.applicationStatus)
}
