package com.dorvodex.android.network.models

import kotlinx.serialization.Serializable

/**
 * A JSON:API document holding one resource.
 */
interface ResponseWrapper<T> {
    val data: Data<T>
    val jsonapi: JsonApi

    @Serializable
    data class Data<T>(
        val id: String,
        val attributes: T,
        val links: Links = Links(),
    )

    /** The resource's share page, its page on the advertiser's site and its quick-apply form. */
    @Serializable
    data class Links(
        val share: String? = null,
        val external: String? = null,
        val quickApply: String? = null,
    )

    /** The JSON:API version the document follows. */
    @Serializable
    data class JsonApi(val version: String? = null)
}
