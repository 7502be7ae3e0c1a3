/*
 * Turns the For you tab's paged matching results into list rows, and builds its prompt states.
 * Each row's and prompt's callbacks call back into the OnPlatformMatchingViewModel passed in.
 */
package mapper

import androidx.paging.PagingData
import androidx.paging.map
import com.dorvodex.android.features.onplatform.presentation.OnPlatformMatchingViewModel
import jobs.cache.JobEngagementCache
import listing.ListItem
import listing.ProfilePrompt
import ui.jobs.JobViewStateMapperFactory
import usecase.MatchingResultItem
import viewstate.ViewState

/**
 * The For you tab's states: the matches as job cards (the engagement cached since, such as a save,
 * over the one sent with the job), and the sign-in and create-profile prompts.
 */
class ViewStateMapper(
    private val jobEngagementCache: JobEngagementCache,
    private val jobViewStateMapperFactory: JobViewStateMapperFactory,
) {
    /**
     * Lazy, so the factory is asked only when the first job is mapped. isDirectPosted is false, so
     * every card of this tab is mapped as not direct-posted.
     */
    private val jobStateMapper by lazy { jobViewStateMapperFactory.create(isDirectPosted = false) }

    fun mapJobs(
        viewModel: OnPlatformMatchingViewModel,
        paging: PagingData<MatchingResultItem>,
        hiddenMap: Map<String, Boolean>,
    ): PagingData<ListItem> = paging.map { item ->
        when (item) {
            is MatchingResultItem.JobResult -> {
                val sent = item.item.job
                // The cache is read when the page is mapped. If a job was saved after its page
                // loaded, the cache holds its id, and the cached engagement replaces the sent
                // userParam. Otherwise the sent job is kept unchanged.
                val job = if (jobEngagementCache.hasEngagement(sent.id)) sent.copy(userParam = jobEngagementCache.getEngagement(sent.id)) else sent
                val params = item.item.trackingParams
                // The row keeps the job with the cached engagement and the tracking params sent
                // with it. Its apply, bookmark and open clicks all act on this job's id or on the
                // job itself.
                ListItem.JobListItem(
                    job = job,
                    jobCard = jobStateMapper.toJobCard(job),
                    trackingParams = params,
                    // A job whose application is being sent takes no second apply.
                    onApplyClick = { if (hiddenMap[job.id] != true) viewModel.onApplyJob(job.id, params) },
                    onBookmarkClick = { viewModel.onSaveClicked(job.id) },
                    onJobClick = { viewModel.onJobClicked(job, params) },
                )
            }
            is MatchingResultItem.ResultsMetadata -> ListItem.MatchesLoaded(item.count)
        }
    }

    /**
     * Each button is a method reference on the given view model, so a click calls that view model
     * directly.
     */
    fun mapUnauthenticated(viewModel: OnPlatformMatchingViewModel) = ViewState.Prompt(
        ProfilePrompt.SignUpSignIn(onSignUpClicked = viewModel::onSignUpClicked, onSignInClicked = viewModel::onSignInClicked)
    )

    /**
     * Uses the same view model, with a single create-profile action.
     */
    fun mapNoProfile(viewModel: OnPlatformMatchingViewModel) =
        ViewState.Prompt(ProfilePrompt.CreateProfile(viewModel::onCreateProfileClick))
}
