package com.dorvodex.android.features.hybrid.presentations

import action.HybridAction
import android.content.Context
import android.content.Intent
import execution.ExecutionHandler

/** Starts the hybrid flow: HybridActivity, which opens [url] in a custom tab. */
class HybridLauncher(private val executionHandler: ExecutionHandler) {
    fun createIntent(context: Context, url: String): Intent {
        executionHandler.execute(HybridAction.OpenUrl(url))
        return Intent(context, HybridActivity::class.java)
    }
}
