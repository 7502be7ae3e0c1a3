/*
 * Runs a Retrofit call on the supplied dispatcher and returns its body, rethrowing any failure
 * through mapToErrorType, including a non-successful HTTP status.
 */
package com.dorvodex.android.features.common.data.network

import com.dorvodex.android.domain.mapToErrorType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

suspend fun <T : Any> executeApiCall(
    apiCall: CoroutineDispatcher,
    call: suspend () -> Response<T>,
): T = internalExecuteApiCall(apiCall) { call() }!!

suspend fun executeNoContentApiCall(
    apiCall: CoroutineDispatcher,
    call: suspend () -> Response<Unit>,
): Unit? = internalExecuteApiCall(apiCall) { call() }

private suspend fun <T> internalExecuteApiCall(
    apiCall: CoroutineDispatcher,
    call: suspend () -> Response<T>,
): T? = withContext(apiCall) {
    try {
        call().apply {
            try {
                // isSuccessful is true only for 2xx codes, so a 404 response is turned into an
                // HttpException here before it is mapped.
                if (!isSuccessful) throw HttpException(this)
            } catch (throwable: Throwable) {
                throw throwable.mapToErrorType()
            }
        }.body()
    } catch (throwable: Throwable) {
        throw throwable.mapToErrorType()
    }
}
