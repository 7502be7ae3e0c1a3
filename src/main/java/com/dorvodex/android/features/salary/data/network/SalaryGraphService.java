/*
 * Declares a suspending Retrofit GET that fetches a job's salary suggestion, putting the job id in
 * the path and the site id in the query.
 */
package com.dorvodex.android.features.salary.data.network;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.dorvodex.android.features.salary.data.model.SalarySuggestionResponse;

public interface SalaryGraphService {
    @GET("jobs/{job_id}/salary_suggest")
    Object getSalarySuggestion(@Path("job_id") String jobId, @Query("siteId") String siteId, Continuation<? super SalarySuggestionResponse> continuation);
}
