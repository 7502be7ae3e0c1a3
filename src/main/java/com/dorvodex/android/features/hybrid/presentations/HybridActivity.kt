/*
 * Hosts hybrid content and carries out the actions its view model emits. A URL opens in a custom
 * tab, and an applied job returns the job id to the caller and closes the activity. When the
 * activity restarts after the custom tab, the launcher is told the page closed, using the intent's
 * data URI.
 */
package com.dorvodex.android.features.hybrid.presentations

import action.HybridAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.browser.CustomTabsLauncher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HybridActivity : BaseHybridActivity() {

    companion object {
        /**
         * This is the extra key for the applied job id, which is returned together with
         * RESULT_FIRST_USER.
         */
        const val RESULT_ARG_APPLIED_JOB_ID = "RESULT_ARG_APPLIED_JOB_ID"
    }

    @Inject
    lateinit var hybridLauncher: HybridLauncher

    @Inject
    lateinit var chromeTabManager: CustomTabsLauncher

    private val viewModel: HybridActivityViewModel by viewModels()

    private fun handleAction(action: HybridAction) {
        when (action) {
            is HybridAction.OpenUrl -> chromeTabManager.openInCustomTab(action.url)
            is HybridAction.JobApplied -> {
                // RESULT_FIRST_USER gives the caller a result code distinct from RESULT_OK and
                // RESULT_CANCELED.
                setResult(Activity.RESULT_FIRST_USER, Intent().putExtra(RESULT_ARG_APPLIED_JOB_ID, action.jobId))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the activity as lifecycle owner, actions are only delivered while it is started,
        // and the observer is removed on destroy.
        viewModel.actions.observe(this, ::handleAction)
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the custom tab.
        hybridLauncher.onPageClosed(intent.data)
    }
}
