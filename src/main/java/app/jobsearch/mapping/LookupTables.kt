package app.jobsearch.mapping

import com.dorvodex.android.ng.domain.ApplicationStatus
import com.dorvodex.android.ng.domain.PromptBadge
import com.dorvodex.android.ng.domain.UserEngagementState

/**
 * The job search service's names of user engagement states, application statuses, prompt badges
 * and direct-posted ad types, mapped to the app's values.
 */
object LookupTables {
    fun engagementStates(): Map<String?, UserEngagementState> = USER_ENGAGEMENT_STATES

    fun applicationStatuses(): Map<String?, ApplicationStatus> = APPLICATION_STATUSES

    fun promptBadges(): Map<String?, PromptBadge> = PROMPT_BADGES

    fun directPostedAdTypes(): Set<String?> = DIRECT_POSTED_AD_TYPES
}

/** A constant name as the service writes it: FooBar becomes FOO_BAR. */
private fun wireName(name: String) = name.replace(Regex("([a-z])([A-Z])"), "$1_$2").uppercase()

internal val USER_ENGAGEMENT_STATES: Map<String?, UserEngagementState> =
    UserEngagementState.entries.associateBy { wireName(it.name) }

internal val APPLICATION_STATUSES: Map<String?, ApplicationStatus> =
    ApplicationStatus.entries.associateBy { wireName(it.name) }

internal val PROMPT_BADGES: Map<String?, PromptBadge> =
    PromptBadge.entries.associateBy { wireName(it.name) }

internal val DIRECT_POSTED_AD_TYPES: Set<String?> = setOf("STANDARD", "PREMIUM")
