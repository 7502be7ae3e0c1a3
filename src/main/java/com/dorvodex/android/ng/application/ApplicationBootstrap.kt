package com.dorvodex.android.ng.application

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hands the created application to the singleton component, which runs the start-up work.
 */
object ApplicationBootstrap {

    interface Listener {
        fun onApplicationCreated(application: Application)
    }

    @JvmStatic
    fun start(application: Application) {
        ((application as GeneratedComponentManagerHolder).generatedComponent() as Listener)
            .onApplicationCreated(application)
    }
}
