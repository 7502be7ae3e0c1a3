/*
 * Shows a job's detail page in Compose from JobDetailViewModel's view state and carries out the
 * effects the view model emits: finishing, opening links, signing in, quick apply, related
 * searches and info dialogs. Effects are collected only while the activity is started. The
 * companion builds the intent around a JobDescription stored under the job_description key. Its
 * entry points differ in where the site, the search and the saved flag come from.
 */
package com.dorvodex.android.features.jobdetail.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth.RequestAuthInterimEvent
import app.auth.RequestAuthInterimEvent.AuthReason
import app.browser.CustomTabsLauncher
import com.dorvodex.android.analytics.behaviour.ScreenViewTracking
import com.dorvodex.android.features.quickapply.presentation.QuickApplyActivity
import com.dorvodex.android.features.quickapply.presentation.QuickApplyParams
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.ng.domain.SourcePages
import com.dorvodex.android.presentation.activities.BaseActivity
import interactors.AuthenticationActivityRouter
import jobdetailinjection.JobDetailActivityInjector
import jobdetailstate.JobDetailEffect
import kotlinx.coroutines.launch
import se.JobDetailItem
import te.JobDetailsScreen
import theme.AppTheme
import java.time.Clock

/**
 * A job's detail page (NavigationDestination.JobDetail): shows the job of its "job_description"
 * argument and runs what JobDetailViewModel asks for (apply, sign in, open links and searches).
 */
class JobDetailActivity : BaseActivity() {
    /**
     * Both are set by inject, which onCreate calls before the content reads them.
     */
    lateinit var clock: Clock
    lateinit var customTabsLauncher: CustomTabsLauncher

    private val viewModel: JobDetailViewModel by viewModels()

    /**
     * Registered as a property so it exists before the activity is started, as the activity result
     * API requires; its result is ignored.
     */
    private val quickApplyLauncher = registerForActivityResult(QuickApplyActivity.QuickApplyContract()) {}

    override fun inject() {
        (generatedComponent() as JobDetailActivityInjector).injectJobDetailActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects before super.onCreate so clock and customTabsLauncher are set before the content
        // below uses them.
        inject()
        super.onCreate(savedInstanceState)
        ScreenViewTracking.trackScreenView(this, Screen.JobDetail, true)
        setContent {
            AppTheme {
                val state = viewModel.getViewState()
                // onSearchSelect maps the chosen keywords back to the first related-search item
                // with equal keywords. If none matches, nothing happens, and with duplicate
                // keywords the first one wins.
                JobDetailsScreen(
                    onBack = viewModel::goBack,
                    onShare = ::share,
                    onReport = ::report,
                    onJobViewOrApplyClick = viewModel::onApplyClicked,
                    onToggleJobSaveClick = viewModel::onSaveJobClicked,
                    onSearchSelect = { keywords ->
                        state.items.filterIsInstance<JobDetailItem.RelatedSearch>()
                            .firstOrNull { it.params.keywords == keywords }
                            ?.let { viewModel.onSearchClicked(it.params) }
                    },
                    onSalaryGraphImpression = {},
                    jobDetailViewState = state,
                    error = null,
                    clock = clock,
                )
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle stops collecting when the activity stops and starts again on
                // the next start.
                viewModel.getEffects().collect(::handleEffect)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from a linkout opened in a custom tab.
        viewModel.onPendingDismiss()
    }

    /**
     * GoBack and Done both just finish this activity. For an OpenApply that is not a linkout, a
     * null url does nothing. RequireLogin passes true as the last argument only when the action is
     * ApplyForJob. DirectApply sends the job title as keywords and no category.
     */
    private fun handleEffect(effect: JobDetailEffect) {
        when (effect) {
            JobDetailEffect.GoBack, JobDetailEffect.Done -> finish()
            // A linkout opens through the view model, which closes the page once the user is back; no
            // setting in the tree turns on saving the search with it.
            is JobDetailEffect.OpenApply ->
                if (effect.isLinkout) viewModel.onOpenLinkout(false) else effect.url?.let { customTabsLauncher.openInCustomTab(Uri.parse(it)) }
            // Saving asks in a dialog, as lists do; applying takes the full-screen interim. The
            // action goes on once signed in.
            is JobDetailEffect.RequireLogin -> startActivity(
                AuthenticationActivityRouter.interimIntent(
                    this, RequestAuthInterimEvent(Screen.JobDetail, effect.action, effect.action == AuthReason.ApplyForJob)
                )
            )
            is JobDetailEffect.DirectApply -> quickApplyLauncher.launch(
                QuickApplyParams(
                    jobId = effect.jobId,
                    advertiserId = effect.advertiserId,
                    applyUrl = effect.applyUrl,
                    keywords = effect.title,
                    location = effect.location,
                    category = null,
                    filters = effect.search,
                )
            )
            is JobDetailEffect.OpenUri -> customTabsLauncher.openInCustomTab(effect.uri)
            is JobDetailEffect.OpenSearch -> startActivity(
                SearchActivity.createIntent(this, SearchInputs(effect.params, SearchContext(SourcePages.RelatedSearchOnJobDetail)))
            )
            is JobDetailEffect.ShowContent ->
                AlertDialog.Builder(this).setTitle(effect.title).setMessage(effect.description).show()
        }
    }

    /**
     * onShareClicked runs before the url is read, so the tap is reported even when getShareUrl
     * returns null and no chooser opens.
     */
    private fun share() {
        viewModel.onShareClicked()
        val url = viewModel.getShareUrl() ?: return
        // Sends a plain-text message whose only content is the url, through the system chooser
        // with no title.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), null))
    }

    private fun report() {
        // Reports the tap first, then asks the view model to open the uri.
        viewModel.onReportClicked()
        viewModel.onOpenUri()
    }

    companion object {
        /**
         * Must match the key under which the view model's SavedStateHandle holds the
         * JobDescription.
         */
        private const val JOB_DESCRIPTION = "job_description"

        fun createIntent(context: Context, description: JobDescription): Intent =
            Intent(context, JobDetailActivity::class.java).putExtra(JOB_DESCRIPTION, description)

        /** From a job list (home, my jobs): the job on the user's site. */
        fun start(context: Context, jobId: String, trackingParams: JobTrackingParams?) {
            // Uses the signed-in user's site as source. isSaved, sourcePage and screen keep their
            // defaults.
            context.startActivity(createIntent(context, JobDescription(jobId, App.get().userRepository.siteId, trackingParams)))
        }

        /** From search results: the job with the search it was found by. */
        fun start(
            context: Context,
            keywords: String,
            job: Job,
            trackingParams: JobTrackingParams?,
            searchInputs: SearchInputs?,
            sourcePage: SourcePage?,
            origin: Screen,
        ) {
            // The site comes from the search when it names one and otherwise from the user; for
            // example, a null searchInputs gives the user's site. isSaved is taken from the job,
            // and origin replaces the JobDetail default screen.
            val description = JobDescription(
                jobId = job.id,
                source = searchInputs?.params?.siteId ?: App.get().userRepository.siteId,
                trackingParams = trackingParams,
                search = searchInputs,
                isSaved = job.userParam.isSaved,
                sourcePage = sourcePage,
                screen = origin,
            )
            context.startActivity(createIntent(context, description))
        }

        /** From the application-submitted screen: a related job. */
        fun launch(
            context: Context,
            jobId: String,
            jobTitle: String,
            location: String,
            companyName: String,
            searchInputs: SearchInputs?,
            trackingParams: JobTrackingParams?,
            flags: Int,
        ) {
            // Only the id, site, search and tracking go into the description, so isSaved,
            // sourcePage and screen keep their defaults.
            val description = JobDescription(
                jobId = jobId,
                source = searchInputs?.params?.siteId ?: App.get().userRepository.siteId,
                trackingParams = trackingParams,
                search = searchInputs,
            )
            // The caller's flags are added to those the intent already has.
            context.startActivity(createIntent(context, description).addFlags(flags))
        }
    }
}
