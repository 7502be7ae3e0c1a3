/*
 * Asks the server for this app build's compatibility status, parsed as VersionCheckResponse.
 */
package com.dorvodex.android.features.versioncheck.data.network

import com.dorvodex.android.features.versioncheck.data.network.model.VersionCheckResponse
import retrofit2.http.GET

interface BootstrapService {
    /**
     * The query is fixed in the path, so every call sends identical values.
     */
    @GET("compatibility_status?app=jora&platform=android&version=5.3.0")
    suspend fun checkVersion(): VersionCheckResponse
}
