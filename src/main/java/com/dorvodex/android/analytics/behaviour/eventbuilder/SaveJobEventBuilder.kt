package com.dorvodex.android.analytics.behaviour.eventbuilder

import com.dorvodex.android.analytics.behaviour.Event
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.analytics.behaviour.putJob
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.Screen

/**
 * Events of saving a job, with the properties Tracking.SaveJob gives them; the caller sends them.
 */
class SaveJobEventBuilder {
    fun create(job: Job, screen: Screen): Event =
        Tracking.SaveJob.build(action = "create", screen = screen).putJob(job.content)

    fun initiate(job: Job, screen: Screen): Event =
        Tracking.SaveJob.build(action = "initiate", screen = screen).putJob(job.content)
}
