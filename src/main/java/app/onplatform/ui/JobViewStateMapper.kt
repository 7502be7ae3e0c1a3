/*
 * Maps paged matching results into list items for the on-platform job list. Each job result
 * becomes a JobCard with tags, an engagement badge and an apply status, wrapped with click
 * callbacks that forward to the view model. Each metadata entry becomes a match-count item and is
 * reported to analytics. The job's engagement comes from the local cache when it has one for that
 * job id, else from the job itself. The direct-posted flag and the inner mapper are each created
 * lazily once per instance, and the profile prompt callbacks are built separately for the screen.
 */
package app.onplatform.ui

import appresources.ResourceProvider
import jobdata.JobContent
import jobdata.JobEngagement
import usecase.MatchingResultItem
import salary.SalaryFormatter
import salary.formatSalary
import listing.ListItem
import listing.ProfilePrompt
import analytics.jobmatch.JobAnalyticsTracker
import app.features.FeatureFlag
import app.features.FeatureFlagRepository
import app.myjobs.composables.EngagementBadge
import app.myjobs.composables.JobCard
import app.myjobs.composables.Tag
import com.dorvodex.android.R
import com.dorvodex.android.features.onplatform.presentation.OnPlatformViewModel
import com.dorvodex.android.ng.domain.UserEngagementState
import jobmapping.JobViewStateMapperFactory
import androidx.paging.PagingData
import androidx.paging.map
import jobs.cache.JobEngagementCache
import kotlinx.coroutines.runBlocking

internal class JobViewStateMapper(
    private val resources: ResourceProvider,
    private val userParamStore: JobEngagementCache,
    private val salaryFormatter: SalaryFormatter,
    private val featureManager: FeatureFlagRepository,
    private val jobViewStateMapperFactory: JobViewStateMapperFactory,
    private val analyticsHandler: JobAnalyticsTracker
) {
    // The flag is read once, blocking, on first use.
    private val directPostedJobsEnabled by lazy {
        // Because buildTags checks isDirectPosted first and && short-circuits, the fetch only
        // happens when the first direct-posted job is mapped, and it blocks that thread until it
        // returns.
        runBlocking {
            featureManager.fetchFlag(FeatureFlag.DIRECT_POSTED_JOBS)
        }
    }
    /**
     * Only used to pick the sponsored label resource for each card.
     */
    private val jobViewStateMapper by lazy {
        jobViewStateMapperFactory.create(showOnApplyLabel = true)
    }

    /**
     * Favourite comes from isSaved, the badge from the engagement state, and the apply status from
     * the direct-posted flag combined with that same state.
     */
    private fun buildJobViewState(jobContent: JobContent, jobEngagement: JobEngagement): JobCard {
        return JobCard(
            id = jobContent.id,
            title = jobContent.title,
            company = jobContent.company,
            location = jobContent.location,
            isFavourite = jobEngagement.isSaved(),
            applicationStatus = buildApplyStatus(jobEngagement),
            isPromoted = jobContent.isPromoted(),
            tags = jobContent.buildTags(),
            listingDate = jobContent.let {
                // listedAt is force-unwrapped, so a job without a listing date throws a
                // NullPointerException while its page is mapped.
                JobCard.ListingDate(
                    date = it.listedAt!!,
                    type = JobCard.ListingDate.ListingDateType.LISTED
                )
            },
            salary = jobContent.salary,
            applyStatus = jobContent.buildDirectPosted(jobEngagement.state()),
            promptBadge = jobContent.promptBadge,
            sponsoredLabel = jobViewStateMapper.getSponsoredLabelId(jobContent.isSponsored())
        )
    }

    private fun JobContent.buildDirectPosted(
        userEngagementState: UserEngagementState,
    ): JobCard.ApplyStatus? {
        // Jobs that are not direct posted get a null apply status, which mapPagingData then leaves
        // untouched.
        return if (isDirectPosted) {
            JobCard.ApplyStatus(
                false,
                isApplied = userEngagementState == UserEngagementState.Applied
            )
        } else {
            null
        }
    }

    private fun JobContent.buildTags(): List<Tag> = buildList {
        // The feature tag is added first, so it leads the tag list, and only when both the job and
        // the feature flag allow it.
        if (this@buildTags.isDirectPosted && isDirectPostedJobsEnabled) {
            add(
                Tag(
                    label = resources.getString(R.string.holding_page_exclusively_on_jora_pill),
                    tagType = Tag.TagType.FEATURE,
                )
            )
        }
        // The split uses exactly ", ", so "Full time, Remote" gives two tags, and an empty
        // tagsText splits into one blank piece that the filter removes.
        tagsText.split(", ")
            .filter { it.isNotBlank() }
            .map {
                Tag(label = it, tagType = Tag.TagType.JOB_RELATED)
            }
            .let { addAll(it) }
        // The salary tag is appended last and only when formatSalary yields a non-null string.
        salaryRange.formatSalary(
            salaryFormatter = salaryFormatter,
            currencySymbol = currencySymbol
        )?.let {
            add(Tag(label = it, tagType = Tag.TagType.JOB_RELATED))
        }
    }

    private fun buildApplyStatus(
        jobEngagement: JobEngagement,
    ): EngagementBadge? {
        // The when covers every engagement state, and Unknown shows no badge at all.
        return when (jobEngagement.state()) {
            UserEngagementState.Unknown -> null
            UserEngagementState.New -> EngagementBadge(
                tag = Tag(
                    label = resources.getString(R.string.new_general),
                    tagType = Tag.TagType.NEW
                ),
            )

            // Applied, Opened, Seen and StartedApplication badges all take their time from
            // appliedAt, while New has no time.
            UserEngagementState.Applied -> EngagementBadge(
                tag = Tag(
                    label = resources.getString(R.string.applied_general),
                    tagType = Tag.TagType.SUCCESS
                ),
                timeResource = jobEngagement.appliedAt()
            )

            UserEngagementState.Opened -> EngagementBadge(
                tag = Tag(
                    label = resources.getString(R.string.opened_general),
                    tagType = Tag.TagType.DEFAULT
                ),
                timeResource = jobEngagement.appliedAt()
            )

            UserEngagementState.Seen -> EngagementBadge(
                tag = Tag(
                    label = resources.getString(R.string.seen_general),
                    tagType = Tag.TagType.DEFAULT
                ),
                timeResource = jobEngagement.appliedAt()
            )

            UserEngagementState.StartedApplication -> EngagementBadge(
                tag = Tag(
                    label = resources.getString(R.string.saved_general),
                    tagType = Tag.TagType.SUCCESS
                ),
                timeResource = jobEngagement.appliedAt()
            )
        }
    }

    val isDirectPostedJobsEnabled: Boolean
        get() = directPostedJobsEnabled

    /**
     * jobApplyStatus is keyed by job id. A job missing from it gets its apply action disabled.
     */
    fun mapPagingData(
        viewModel: OnPlatformViewModel,
        data: PagingData<MatchingResultItem>,
        jobApplyStatus: Map<String, Boolean>
    ): PagingData<ListItem> = data
        .map {
            when (it) {
                is MatchingResultItem.JobResult -> {
                    val job = it.item().job()
                    val jobContent = job.content
                    val jobViewState = buildJobViewState(
                        // A locally cached engagement takes precedence over the one sent with the job.
                        jobEngagement = if (userParamStore.hasEngagement(jobContent.id)) {
                            userParamStore.getEngagement(jobContent.id)
                        } else {
                            job.userParam
                        },
                        jobContent = jobContent
                    ).let { currentJobCard ->
                        val isApplied = job.userParam.state() == UserEngagementState.Applied
                        // isApplied reads the job's own userParam, not the cached engagement. For
                        // example, a cached Opened state with a server Applied state shows an
                        // Opened badge but a submitting apply status. Once isSubmitting is true it
                        // stays true.
                        currentJobCard.applyStatus?.let { applyStatus ->
                            val isSubmitting = applyStatus.isSubmitting || isApplied
                            // Looks up job.id rather than jobContent.id, and falls back to false
                            // when absent.
                            val isApplyEnabled = jobApplyStatus.getOrDefault(job.id, false)
                            currentJobCard.copy(
                                applyStatus = applyStatus.update(
                                    isApplyEnabled = isApplyEnabled,
                                    isSubmitting = isSubmitting,
                                )
                            )
                        } ?: currentJobCard
                    }
                    // The click lambdas capture the item and read trackingParams again at click
                    // time, so they pass the same params that are stored on the list item.
                    ListItem.JobListItem(
                        job = job,
                        jobCard = jobViewState,
                        trackingParams = it.item().trackingParams(),
                        onApplyClick = { viewModel.onApplyClicked(jobViewState.id, it.item().trackingParams()) },
                        onBookmarkClick = { viewModel.onSaveClicked(jobViewState.id) },
                        onViewDetailsClick = { viewModel.onDetailsClicked(jobViewState.id, it.item().trackingParams()) },
                        onJobClick = { viewModel.onJobClicked(job) },
                    )
                }
                is MatchingResultItem.ResultsMetadata -> {
                    // also hands the count to the tracker and returns it unchanged, so tracking
                    // fires whenever paging maps this metadata item.
                    ListItem.MatchesLoaded(totalMatches = it.count.also(analyticsHandler::trackMatchesLoaded))
                }
            }
        }

    /**
     * Wraps the view model's create-profile handler as a prompt callback.
     */
    fun createProfileCallback(viewModel: OnPlatformViewModel) =
        ProfilePrompt.CreateProfile {
            viewModel.onCreateProfileClick()
        }

    /**
     * Sign-up and sign-in each forward to their own view model handler.
     */
    fun createSignInSignUpCallbacks(viewModel: OnPlatformViewModel) =
        ProfilePrompt.SignUpSignIn(
            onSignUpClicked = { viewModel.onSignUpClicked() },
            onSignInClicked = { viewModel.onSignInClicked() }
        )
}
