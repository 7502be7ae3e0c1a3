/*
 * Runs the quick-apply flow as a Compose screen and turns the events of two activity-scoped view
 * models into navigation, system pickers and a result for the caller. While the activity is at
 * least STARTED, one coroutine collects apply effects and another collects submitted effects, each
 * handled by its own `when`. Results from the document picker and the sign-in screen come back
 * through registered launchers and are passed to the view models. Callers start it through
 * QuickApplyContract, which reports success only when ApplySuccess has set RESULT_FIRST_USER.
 */
package com.dorvodex.android.features.quickapply.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth.RequestAuthInterimEvent
import app.browser.CustomTabsLauncher
import com.dorvodex.android.analytics.behaviour.ScreenViewTracking
import com.dorvodex.android.features.auth.presentation.AuthInterimConfig
import com.dorvodex.android.features.auth.presentation.AuthenticationActivity
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.quickapply.presentation.view.ApplyEffect
import com.dorvodex.android.features.quickapply.presentation.view.QuickApplyScreen
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.presentation.activities.BaseActivity
import components.Scaffold
import dialogs.DialogType
import events.DialogEvent
import java.time.Clock
import kotlinx.coroutines.launch
import quickapplyinjection.QuickApplyActivityInjector
import theme.AppTheme
import tracking.Tracker
import utils.ActivityUtils

class QuickApplyActivity : BaseActivity() {

    /**
     * Both lateinit fields are assigned only through inject(). Reading one before that throws
     * UninitializedPropertyAccessException, so inject() must run before setContent uses clock.
     */
    lateinit var clock: Clock
    lateinit var chromeTabManager: CustomTabsLauncher

    /**
     * The viewModels delegate keeps this instance across configuration changes, so the
     * applyCompleted check in onCreate sees state from before a recreation.
     */
    private val quickApplyViewModel by viewModels<QuickApplyViewModel>()

    private val applicationSubmittedViewModel by viewModels<ApplicationSubmittedViewModel>()

    /**
     * Launchers must be registered before the activity is STARTED, so they are created as field
     * initializers. A cancelled pick, or a result with no data Uri, is ignored.
     */
    private val applyResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        val uri = it.data?.data ?: return@registerForActivityResult
        quickApplyViewModel.onFileSelected(uri)
    }

    /**
     * Only RESULT_OK resumes the deferred action. Any other result leaves the view model
     * untouched.
     */
    private val authResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        applicationSubmittedViewModel.runPendingAction()
    }

    /**
     * This callback is always enabled, so back never closes the screen directly. It only dismisses
     * the NPS prompt, and this activity finishes only on an NpsDismissed effect.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = applicationSubmittedViewModel.dismissNps()
    }

    override fun inject() {
        (generatedComponent() as QuickApplyActivityInjector).injectQuickApplyActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so the injected fields are set before any later setup
        // reads them.
        inject()
        super.onCreate(savedInstanceState)

        // finish() does not return from onCreate, so return here to skip setup for this instance.
        if (quickApplyViewModel.applyCompleted) {
            finish()
            return
        }

        // The screen view is tracked only for instances that get past the completed check.
        ScreenViewTracking.trackScreenView(this, Screen.QuickApply, true)

        onBackPressedDispatcher.addCallback(backCallback)

        setContent {
            AppTheme {
                Scaffold(
                    onNavigationClick = { applicationSubmittedViewModel.dismissNps() }
                ) {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colors.background
                    ) {
                        QuickApplyScreen(quickApplyViewModel, applicationSubmittedViewModel, clock)
                    }
                }
            }
        }

        // Each stream needs its own coroutine because collect suspends until cancelled.
        // repeatOnLifecycle stops collecting below STARTED and restarts on return, so whether
        // effects sent meanwhile wait depends on how the view models buffer them.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                applicationSubmittedViewModel.events.collect { submittedEffect(it) }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                quickApplyViewModel.eventChannel.collect { applyEffects(it) }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        ActivityUtils.handlePause(this)
    }

    private fun submittedEffect(effect: SubmittedEffect) {
        when (effect) {
            SubmittedEffect.NpsDismissed -> finish()
            is SubmittedEffect.RequireAuth -> {
                Tracker.track(
                    DialogEvent(
                        Screen.JobDetail,
                        effect.action,
                        DialogType.AuthInterimDialog
                    )
                )
                // The interim dialog of the save; the save goes on once signed in.
                val intent = Intent(
                    this,
                    AuthenticationActivity::class.java
                ).putExtra(
                    AuthenticationActivity.EXTRA_CONFIG,
                    AuthInterimConfig(RequestAuthInterimEvent(Screen.JobDetail, effect.action, false))
                )
                // The sign-in result returns through authResultLauncher, which resumes the pending
                // action on RESULT_OK.
                authResultLauncher.launch(intent)
            }
            is SubmittedEffect.ApplySuccess -> {
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
                // JobDetailActivity in the task. This branch does not finish the current activity
                // itself.
                JobDetailActivity.launch(
                    this,
                    effect.jobId,
                    effect.jobTitle,
                    effect.location,
                    "",
                    effect.searchInputs,
                    effect.jobTrackingParams,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            }
            is SubmittedEffect.ViewAll -> {
                // ViewAll must carry non-null filters, or this throws NullPointerException.
                val intent = SearchActivity.createIntent(this, effect.filters!!)
                startActivity(intent)
            }
        }
    }

    private fun applyEffects(effect: ApplyEffect) {
        when (effect) {
            ApplyEffect.PickDocument -> {
                applyResultLauncher.launch(
                    Intent().apply {
                        action = Intent.ACTION_OPEN_DOCUMENT
                        type = "*/*"
                        addCategory(Intent.CATEGORY_OPENABLE)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        putExtra(
                            Intent.EXTRA_MIME_TYPES,
                            arrayOf(
                                "application/pdf",
                                "application/msword",
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                            )
                        )
                    }
                )
            }
            is ApplyEffect.OpenUrl -> chromeTabManager.openInCustomTab(effect.url)
            is ApplyEffect.ApplySuccess -> setResult(RESULT_FIRST_USER, Intent().putExtra(RESULT_ARG_APPLIED_JOB_ID, effect.jobId))
            ApplyEffect.Dismiss -> finish()
        }
    }

    /**
     * The output tells the caller whether an application went through. For example,
     * RESULT_FIRST_USER gives Unit, while RESULT_CANCELED from a back press or a plain finish
     * gives null.
     */
    class QuickApplyContract : ActivityResultContract<QuickApplyParams, Unit?>() {

        override fun createIntent(context: Context, input: QuickApplyParams): Intent {
            // QuickApplyParams goes in under QUICK_APPLY_ARG. putExtra accepts it only as a
            // Parcelable or Serializable.
            return Intent(context, QuickApplyActivity::class.java).putExtra(
                QUICK_APPLY_ARG,
                input
            )
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Unit? =
            when (resultCode) {
                Activity.RESULT_FIRST_USER -> Unit
                else -> null
            }
    }

    companion object {
        const val RESULT_ARG_APPLIED_JOB_ID = "RESULT_ARG_APPLIED_JOB_ID"
        const val QUICK_APPLY_ARG = "quick_apply"
    }
}
