/*
 * Top-level serializable version-check body, which wraps the status datum in a Datum envelope.
 */
package com.dorvodex.android.features.versioncheck.data.network.model

import com.dorvodex.android.ng.network.models.Datum
import kotlinx.serialization.Serializable

@Serializable
data class VersionCheckResponse(
    val data: Datum<CompatibilityStatusDatum>
)
