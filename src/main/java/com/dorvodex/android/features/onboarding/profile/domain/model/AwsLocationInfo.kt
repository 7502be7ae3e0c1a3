/*
 * Holds one resolved place that can be passed between Android components as a Parcelable and
 * encoded with kotlinx.serialization.
 */
package com.dorvodex.android.features.onboarding.profile.domain.model

import android.os.Parcelable
import com.dorvodex.android.features.myprofile.data.model.LatLng
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only displayAddress, geoLocation and countryCode are required, and every other field defaults to
 * null when it is absent.
 */
@Parcelize
@Serializable
data class AwsLocationInfo(
  val placeId: String? = null,
  val label: String? = null,
  val displayAddress: String,
  val geoLocation: LatLng,
  val countryCode: String,
  val municipality: String? = null,
  val subMunicipality: String? = null,
  val neighbourhood: String? = null,
  val region: String? = null,
  val subRegion: String? = null,
) : Parcelable
