/*
 * Holds the answers gathered across the onboarding profile steps. It is both Parcelable and
 * kotlinx-serializable, so the same value can travel in a Bundle or be encoded as text.
 */
package com.dorvodex.android.features.onboarding.profile.domain.model

import android.os.Parcelable
import app.features.OnboardingStep
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.features.onboarding.profile.presentation.model.RightToWorkOption
import com.dorvodex.android.features.onboarding.profile.presentation.model.WorkExperienceType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The roles map is a val, so callers update it in place; a null value means a role chosen without
 * an experience type yet.
 */
@Parcelize
@Serializable
data class OnboardingFormData(
    val rolesWithExperience: MutableMap<IndustryRoleData, WorkExperienceType?> = mutableMapOf(),
    var locationPreferences: List<AwsLocationInfo> = emptyList(),
    var rightToWorkOption: RightToWorkOption = RightToWorkOption(""),
    var lastScreen: OnboardingStep? = null,
) : Parcelable
