/*
 * Keeps a per-job record of the current user's saved flag, engagement state, application status
 * and state timestamp, filled from my-jobs, on-platform matching, search and job detail responses
 * and changed by local user actions. Each response path maps its records to a JobEngagement and
 * sends it through storeEngagement, which writes the cache and then emits the stored value on
 * updateFlow. Once a job is held as Applied, no later write lowers it. The on-platform path reads
 * the cache to carry over fields its records lack, so its result depends on what earlier calls
 * stored.
 */
package jobs.cache

import app.jobsearch.mapping.LookupTables
import com.dorvodex.android.ng.domain.JobEngagement
import dates.DateParser
import android.util.LruCache
import com.dorvodex.android.features.myjobs.data.network.MyJobsResponseBody
import com.dorvodex.android.features.onplatform.data.model.JobAttrib
import com.dorvodex.android.features.onplatform.data.model.OnPlatformMatchingResponse
import com.dorvodex.android.features.search.data.network.JobAttributes
import com.dorvodex.android.features.search.data.network.JobLinks
import com.dorvodex.android.features.search.data.network.JobSearchResponseBody
import com.dorvodex.android.network.models.JobDetailResponse
import com.dorvodex.android.ng.domain.ApplicationStatus
import com.dorvodex.android.ng.domain.UserEngagementState
import com.dorvodex.android.ng.network.models.DatumWithLinks
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.time.Instant
import utils.normalize

/* Holds information about each Job and the current user's engagement with it.
 * Note that it holds only a small subset of a Job's attributes, those that
 * can be updated by the current user, like saved/applied engagement.
 */
class JobEngagementCache: LruCache<String, JobEngagement>(
    10 * 1024 * 1024
) {
    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never fails or suspends; a slow
     * collector may miss intermediate values, and with replay at zero nothing is kept for
     * collectors that subscribe later.
     */
    private val updates = MutableSharedFlow<JobEngagement>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val updateFlow = updates.asSharedFlow()

    /**
     * JobAttrib carries no saved flag or application status, so both come from the cached entry
     * when there is one and fall back to false and Unknown otherwise; an unmatched engagement
     * state name becomes Unknown.
     */
    private fun engagementFromAttrib(attrib: JobAttrib) = JobEngagement(
        id = attrib.id,
        isSaved = if (hasEngagement(attrib.id)) getEngagement(attrib.id).isSaved else false,
        userEngagementState = LookupTables.engagementStates().getOrDefault(
            attrib.userEngagementState.name,
            UserEngagementState.Unknown
        ),
        userEngagementStateUpdatedAt = attrib.userEngagementStateUpdatedAt
            ?.let {
                // A timestamp that normalize turns into null gives a null updatedAt rather than a
                // parse of the raw text.
                it
                    .normalize()
                    ?.let(DateParser::parse)
            },
        applicationStatus = if (hasEngagement(attrib.id)) {
            getEngagement(attrib.id).applicationStatus
        } else {
            ApplicationStatus.Unknown
        }
    )

    /**
     * The search records carry every field directly, so nothing is read from the cache; a missing
     * isSaved becomes false and an unknown state or status becomes Unknown.
     */
    private fun engagementFromSearch(search: DatumWithLinks<JobAttributes, JobLinks>) =
        JobEngagement(
            id = search.id,
            isSaved = search.attributes.isSaved ?: false,
            userEngagementState = LookupTables.engagementStates().getOrDefault(
                search.attributes.userEngagementState,
                UserEngagementState.Unknown
            ),
            userEngagementStateUpdatedAt = search.attributes.userEngagementStateUpdatedAt
                ?.let(DateParser::parse),
            applicationStatus = LookupTables.applicationStatuses().getOrDefault(
                search.attributes.applicationStatus,
                ApplicationStatus.Unknown
            ),
            videoScreeningStatus = search.attributes.videoScreeningStatus
        )


    /**
     * Only the engagement state is protected: the other incoming fields still replace the old
     * ones, so an Applied entry updated with StartedApplication and isSaved true is stored as
     * Applied with isSaved true and the incoming timestamp.
     */
    private fun storeEngagement(id: String, engagement: JobEngagement) {
        val previous = get(id)
        // A job already applied to stays applied.
        val updated = if (previous != null && previous.userEngagementState == UserEngagementState.Applied) {
            engagement.copy(
                userEngagementState = UserEngagementState.Applied
            )
        } else {
            engagement
        }
        put(id, updated)
        // Emitting after put means a collector that reads the cache back sees the new value.
        updates.tryEmit(updated)
    }

    fun putMyJobs(response: MyJobsResponseBody) {
        for (listing in response.data) {
            val engagement = engagementFromSearch(listing)
            storeEngagement(listing.id, engagement)
        }
    }

    fun putOnPlatformMatches(
        response: OnPlatformMatchingResponse,
    ) {
        for (attribute in response.jobs) {
            // Each record is mapped before it is stored, so its carried-over fields come from the
            // entry held before this record is written.
            val engagement = engagementFromAttrib(attribute)
            storeEngagement(attribute.id, engagement)
        }
    }

    fun putSearchResults(response: JobSearchResponseBody) {
        for (search in response.data) {
            storeEngagement(search.id, engagementFromSearch(search))
        }
    }

    fun putJobDetail(response: JobDetailResponse) {
        val engagement = JobEngagement(
            id = response.data.id,
            isSaved = response.data.attributes.isSaved ?: false,
            userEngagementState = if (response.data.attributes.applied == true) {
                UserEngagementState.Applied
            } else {
                LookupTables.engagementStates().getOrDefault(
                    response.data.attributes.userEngagementState,
                    UserEngagementState.Unknown
                )
            },
            userEngagementStateUpdatedAt = response.data.attributes
                .userEngagementStateUpdatedAt
                ?.let(DateParser::parse)
        )
        storeEngagement(response.data.id, engagement)
    }

    fun getEngagement(jobId: String): JobEngagement = get(jobId)

    /**
     * LruCache.get counts as a use, so this check also moves the entry to most-recently-used.
     */
    fun hasEngagement(jobId: String) = get(jobId) != null

    /**
     * This does nothing for a job not yet cached and keeps the old timestamp; storeEngagement
     * keeps an Applied job as Applied.
     */
    fun markStarted(id: String) {
        get(id)
            ?.copy(userEngagementState = UserEngagementState.StartedApplication)
            ?.let { storeEngagement(id, it) }
    }

    fun markApplied(id: String) {
        get(id)
            ?.copy(
                userEngagementState = UserEngagementState.Applied,
                userEngagementStateUpdatedAt = Instant.now()
            )
            ?.let { storeEngagement(id, it) }
    }


    /**
     * Like markStarted, this changes nothing for a job not in the cache.
     */
    fun setSaved(id: String, isSaved: Boolean) {
        get(id)
            ?.copy(isSaved = isSaved)
            ?.let { storeEngagement(id, it) }
    }
}
