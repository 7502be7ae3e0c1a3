package com.dorvodex.android.network.models

/**
 * A JSON:API document holding a list of resources.
 */
interface ListResponseWrapper<T> {
    val data: List<ResponseWrapper.Data<T>>
    val jsonapi: ResponseWrapper.JsonApi
}
