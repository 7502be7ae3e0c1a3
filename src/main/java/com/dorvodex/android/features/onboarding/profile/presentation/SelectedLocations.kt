/*
 * Wraps a list of chosen locations in one value that can go in a Bundle or be serialized.
 */
package com.dorvodex.android.features.onboarding.profile.presentation

import android.os.Parcelable
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SelectedLocations(
    val selectedLocations: List<AwsLocationInfo>
) : Parcelable
