package com.dorvodex.android.features.versioncheck.data.network;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

import com.dorvodex.android.features.versioncheck.data.network.model.VersionCheckResponse;

public interface BootstrapService {
    /**
     * App name, platform and version are fixed in the query string, so callers pass nothing.
     */
    @GET("compatibility_status?app=jora&platform=android&version=5.3.0")
    Object checkVersion(Continuation<? super VersionCheckResponse> continuation);
}
