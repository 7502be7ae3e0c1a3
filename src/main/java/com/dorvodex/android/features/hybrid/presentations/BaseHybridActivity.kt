package com.dorvodex.android.features.hybrid.presentations

import android.os.Bundle
import com.dorvodex.android.presentation.activities.BaseActivity
import hybridinjection.HybridActivityInjector

/** HybridActivity's Hilt-style base: injects the activity from the app component before it is created. */
abstract class BaseHybridActivity : BaseActivity() {
    private var injected = false

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as HybridActivityInjector).injectHybridActivity(this as HybridActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
    }
}
