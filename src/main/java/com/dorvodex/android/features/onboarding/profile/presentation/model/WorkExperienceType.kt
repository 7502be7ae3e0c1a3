/*
 * Enumerates work-experience ranges, each serialized under its constant name.
 */
package com.dorvodex.android.features.onboarding.profile.presentation.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class WorkExperienceType {
    NO_EXPERIENCE,
    LESS_THAN_1_YEAR,
    AT_LEAST_1_YEAR,
    AT_LEAST_2_TO_3_YEARS,
    /**
     * This entry is serialized as "4_OR_MORE_YEARS" rather than as its constant name.
     */
    @SerialName("4_OR_MORE_YEARS")
    FOUR_OR_MORE_YEARS
}
