package com.dorvodex.android.features.hybrid.presentations

import action.HybridAction
import android.content.Context
import android.content.Intent
import android.net.Uri
import execution.ExecutionHandler

/** Starts the hybrid flow: HybridActivity, which opens [url] in a custom tab. */
class HybridLauncher(private val executionHandler: ExecutionHandler) {
    fun createIntent(context: Context, url: String): Intent {
        executionHandler.execute(HybridAction.OpenUrl(url))
        return Intent(context, HybridActivity::class.java).setData(Uri.parse(url))
    }

    /** Back from the custom tab: the job that the page's link names ("jobId") was applied for. */
    fun onPageClosed(url: Uri?) {
        url?.getQueryParameter("jobId")?.let { executionHandler.execute(HybridAction.JobApplied(it)) }
    }
}
