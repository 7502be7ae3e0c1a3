package com.dorvodex.android.ng.application

import app.AppComponent

/**
 * Static access to the app's component for code that has no injected dependencies (GaTracking).
 * The component registers itself when the application is created.
 */
object App {
    private lateinit var component: AppComponent

    fun init(component: AppComponent) {
        this.component = component
    }

    @JvmStatic
    fun get(): AppComponent = component
}
