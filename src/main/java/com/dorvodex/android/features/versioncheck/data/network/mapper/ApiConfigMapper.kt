/*
 * Reads the status string nested under data.attributes of a version-check response and turns it
 * into a VersionSupportStatus for the domain layer.
 */
package com.dorvodex.android.features.versioncheck.data.network.mapper

import domain.VersionSupportStatus
import com.dorvodex.android.features.versioncheck.data.network.model.VersionCheckResponse

class ApiConfigMapper {

    fun mapToDomain(apiModel: VersionCheckResponse): VersionSupportStatus {
        // Matching is exact and case-sensitive, and any other string throws.
        return when(val status = apiModel.data.attributes.status) {
            "obsolete" -> VersionSupportStatus.NOT_SUPPORTED
            "upToDate" -> VersionSupportStatus.SUPPORTED
            else -> throw IllegalArgumentException("Unrecognized status: $status")
        }
    }

}
