package com.dorvodex.android.features.recentsearches.data.network;

import kotlin.coroutines.Continuation;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BatchJobCountService {
    /**
     * Both methods post the same request to the same endpoint. The first suspends for the result,
     * and the second returns a Single instead.
     */
    @POST("jobs/batch_count")
    @Headers({"Content-Type: application/vnd.api+json"})
    Object getBatchJobCount(@Query("siteId") String siteId, @Body BatchJobCountRequestBody batchJobCountRequestBody, Continuation<? super JobBatchCountResponseBody> continuation);

    @POST("jobs/batch_count")
    @Headers({"Content-Type: application/vnd.api+json"})
    Single<JobBatchCountResponseBody> getBatchJobCountDeprecated(@Query("siteId") String siteId, @Body BatchJobCountRequestBody batchJobCountRequestBody);
}
