/*
 * Holds one country's right-to-work answers, and can be both parcelled and serialized.
 */
package com.dorvodex.android.features.onboarding.profile.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class RightToWorkOption(
    val countryCode: String,
    val isCitizenOrPR: Boolean? = null,
    val isRequireSponsor: Boolean? = null,
) : Parcelable
