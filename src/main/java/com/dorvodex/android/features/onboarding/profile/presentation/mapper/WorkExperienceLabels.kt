/*
 * Maps each work-experience choice to its string resource id.
 */
package com.dorvodex.android.features.onboarding.profile.presentation.mapper

import com.dorvodex.android.R
import com.dorvodex.android.features.onboarding.profile.presentation.model.WorkExperienceType

/** The text a work-experience choice is shown with. */
val WorkExperienceType.label: Int
    get() = when (this) {
        // The when has no else branch, so a constant added to the enum won't compile until it gets
        // a label here.
        WorkExperienceType.NO_EXPERIENCE -> R.string.work_experience_none
        WorkExperienceType.LESS_THAN_1_YEAR -> R.string.work_experience_less_than_1_year
        WorkExperienceType.AT_LEAST_1_YEAR -> R.string.work_experience_at_least_1_year
        WorkExperienceType.AT_LEAST_2_TO_3_YEARS -> R.string.work_experience_2_to_3_years
        WorkExperienceType.FOUR_OR_MORE_YEARS -> R.string.work_experience_4_or_more_years
    }
