package ui.jobs

import resources.ResourceProvider
import com.dorvodex.android.R
import com.dorvodex.android.ng.domain.JobContent
import com.dorvodex.android.ng.domain.JobEngagement
import salary.SalaryFormatter
import salary.formatSalary
import events.EventDispatcher
import app.features.FeatureConfigSource
import app.features.FeatureFlag
import app.features.FeatureFlagRepository
import app.features.runJobChecks
import app.myjobs.composables.EngagementBadge
import app.myjobs.composables.JobCard
import app.myjobs.composables.Tag
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.UserEngagementState
import jobmatch.view.JobItemState
import kotlinx.coroutines.runBlocking

/**
 * Maps jobs to the card and list item models shown in the UI.
 *
 * The feature checks used for the sponsored label and the sponsored tag are
 * resolved lazily, once, on first use.
 */
class JobStateMapper(
    private val resources: ResourceProvider,
    private val config: FeatureConfigSource,
    private val sponsoredIndicatorEnabled: Boolean,
    private val salaryFormatter: SalaryFormatter,
    private val featureManager: FeatureFlagRepository,
) {
    /**
     * Each flag is fetched at most once, on first read, and is cached for the life of this mapper,
     * so later flag changes are not seen here.
     */
    private val sponsoredConfigFlag by lazy { resolveSponsoredConfigFlag() }
    private val sponsoredFeatureFlag by lazy { resolveSponsoredFeatureFlag() }

    private val isSponsoredConfigEnabled: Boolean get() = sponsoredConfigFlag
    private val isSponsoredFeatureEnabled: Boolean get() = sponsoredFeatureFlag

    /**
     * runBlocking suspends nothing: it blocks whichever thread first reads the flag until the
     * fetch returns.
     */
    private fun resolveSponsoredConfigFlag() = runBlocking {
        featureManager.fetchFlag(FeatureFlag.SHOW_SPONSORED_INDICATOR)
    }

    private fun resolveSponsoredFeatureFlag() = runBlocking {
        runJobChecks(featureManager)
    }

    /**
     * Tag order is fixed: the sponsored tag first, then skills, then salary.
     */
    private fun buildTags(job: JobContent): MutableList<Tag> = mutableListOf<Tag>().apply {
        if (job.isSponsored && isSponsoredFeatureEnabled) {
            add(
                Tag(
                    title = resources.getString(R.string.sponsored),
                    tagType = Tag.TagType.FEATURE
                )
            )
        }

        // Skills are split only on comma plus space, so "Java, SQL" gives two tags while
        // "Java,SQL" stays one. Blank pieces, including an empty skills string, add no tag.
        job.skills.split(", ").forEach { skill ->
            if (skill.isNotBlank()) {
                add(
                    Tag(
                        title = skill,
                        tagType = Tag.TagType.JOB_RELATED
                    )
                )
            }
        }

        // The salary tag is added only when formatSalary returns non-null.
        val salaryText = formatSalary(job.salary, salaryFormatter, job.salaryUnit)
        salaryText?.let {
            add(
                Tag(
                    title = salaryText,
                    tagType = Tag.TagType.JOB_RELATED,
                )
            )
        }
    }

    /**
     * content.listedAt must be non-null, otherwise building the card throws.
     */
    private fun buildJobCard(
        content: JobContent,
        param: JobEngagement,
        showEngagementBadge: Boolean
    ): JobCard =
        JobCard(
            id = content.id,
            title = content.title,
            company = content.company,
            location = content.location,
            isBookmarked = param.isBookmarked,
            engagementState = if (showEngagementBadge) buildEngagementBadge(param) else null,
            isNew = content.isNew,
            tags = buildTags(content),
            listingDate = JobCard.ListingDate(content.listedAt!!, JobCard.ListingDate.ListingDateType.LISTED),
            category = content.category,
            applyStatus = if (content.isSponsored && sponsoredIndicatorEnabled) {
                val isApplied = param.state == UserEngagementState.Applied
                JobCard.ApplyStatus(wasApplied = false, isApplied = isApplied)
            } else {
                null
            },
            promptBadge = content.promptBadge,
            hasSponsoredLabel = content.hasSponsoredLabel && isSponsoredConfigEnabled,
            headline = getSponsoredLabelId(content.isFeatured)
        )

    /**
     * Only featured jobs get a headline; all others get null.
     */
    fun getSponsoredLabelId(isFeatured: Boolean): Int? {
        if (isFeatured) return R.string.sponsored_label
        return null
    }

    /**
     * Converts a job to a JobCard model that can be displayed in the UI.
     *
     * @param job The job to convert to a JobCard object
     * @param showEngagementBadge Whether the card includes the engagement badge
     * @return A JobCard model ready to be displayed in the UI
     */
    fun toJobCard(job: Job, showEngagementBadge: Boolean = true): JobCard =
        buildJobCard(job.content, job.userParam, showEngagementBadge)

    /**
     * Builds the job items for [jobs], keeping the apply status already shown at the same position.
     *
     * When the item at the same position already has an apply status, each flag of the new status
     * stays set once it was set, and the job counts as applied when its engagement state is Applied.
     *
     * @param currentState The current list of job items in the UI
     * @param jobs The updated list of jobs
     * @param eventDispatcher The dispatcher used to handle user interaction events
     * @return A new merged list of JobItemState objects with preserved UI state
     */
    fun mergeJobItems(
        currentState: List<JobItemState>,
        jobs: List<Job>,
        eventDispatcher: EventDispatcher
    ): List<JobItemState> {
        // Current items are matched by list index, not by job id, so after a reorder the status
        // kept is whatever sat at that position.
        val updatedJobItems = jobs.mapIndexed { index, job ->
            buildJobItemState(
                job = job,
                primaryAction = { dispatchPrimaryAction(eventDispatcher, job) },
                secondaryAction = { dispatchSecondaryAction(eventDispatcher, job) },
                tertiaryAction = { dispatchTertiaryAction(eventDispatcher, job) }.takeIf { sponsoredIndicatorEnabled },
                detailsAction = { dispatchJobDetailsAction(eventDispatcher, job) },
            ).run {
                val existingApplyStatus = currentState.getOrNull(index)?.card?.applyStatus
                // An existing status is carried over even when the new card has none.
                if (existingApplyStatus != null) {
                    // Both flags only turn on. For example, an existing status (false, false) plus
                    // a new card with wasApplied true and an Applied job gives (true, true).
                    val previouslyApplied = existingApplyStatus.isApplied || job.userParam.state == UserEngagementState.Applied
                    val wasApplied = existingApplyStatus.wasApplied
                        || this.card.applyStatus?.wasApplied == true
                    copy(
                        card = card.copy(
                            applyStatus = existingApplyStatus.copy(wasApplied, previouslyApplied)
                        ),
                    )
                } else {
                    this
                }
            }
        }

        return updatedJobItems
    }

    private fun dispatchPrimaryAction(eventDispatcher: EventDispatcher, job: Job) {
        eventDispatcher.primaryAction(job.id)
    }

    private fun dispatchSecondaryAction(eventDispatcher: EventDispatcher, job: Job) {
        eventDispatcher.secondaryAction(job.id)
    }

    private fun dispatchTertiaryAction(eventDispatcher: EventDispatcher, job: Job) {
        eventDispatcher.tertiaryAction(job.id)
    }

    private fun dispatchJobDetailsAction(eventDispatcher: EventDispatcher, job: Job) {
        eventDispatcher.jobDetails(job)
    }

    private fun buildJobItemState(
        job: Job,
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
        tertiaryAction: (() -> Unit)?,
        detailsAction: () -> Unit,
    ): JobItemState = JobItemState(
        card = toJobCard(job),
        primaryAction = primaryAction,
        secondaryAction = secondaryAction,
        tertiaryAction = tertiaryAction,
        detailsAction = detailsAction,
    )

    /**
     * Writes isSponsored into wasApplied on every card with this id. Cards without an apply status
     * are left unchanged.
     */
    fun updateJobSponsorship(
        currentState: List<JobItemState>,
        jobId: String,
        isSponsored: Boolean
    ): List<JobItemState> = currentState.map { app ->
        if (app.card.id == jobId) {
            app.copy(
                card = app.card.copy(applyStatus = app.card.applyStatus?.copy(wasApplied = isSponsored))
            )
        } else {
            app
        }
    }

    /**
     * Unknown gets no badge and New carries no timestamp. Every other state shows the engagement
     * timestamp.
     */
    fun buildEngagementBadge(userJobParam: JobEngagement) = when (userJobParam.state) {
        UserEngagementState.Unknown -> null
        UserEngagementState.New -> EngagementBadge(
            tag = Tag(
                title = resources.getString(R.string.apply_status_new),
                tagType = Tag.TagType.NEW
            )
        )
        UserEngagementState.Seen -> EngagementBadge(
            tag = Tag(
                title = resources.getString(R.string.apply_status_viewed),
                tagType = Tag.TagType.DEFAULT
            ),
            timestamp = userJobParam.timestamp
        )
        UserEngagementState.Opened -> EngagementBadge(
            tag = Tag(
                title = resources.getString(R.string.apply_status_opened),
                tagType = Tag.TagType.DEFAULT
            ),
            timestamp = userJobParam.timestamp
        )
        UserEngagementState.Applied -> EngagementBadge(
            tag = Tag(
                title = resources.getString(R.string.apply_status_applied),
                tagType = Tag.TagType.SUCCESS
            ),
            timestamp = userJobParam.timestamp
        )
        UserEngagementState.StartedApplication -> EngagementBadge(
            tag = Tag(
                title = resources.getString(R.string.apply_status_started_application),
                tagType = Tag.TagType.SUCCESS
            ),
            timestamp = userJobParam.timestamp
        )
    }
}
