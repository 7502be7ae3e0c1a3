/*
 * Models a list response whose items each wrap an Attributes record, fulfilling the
 * ListResponseWrapper contract so it can be handled like other list responses.
 */
package com.dorvodex.android.features.myjobs.data.network

import com.dorvodex.android.network.models.IdNamePair
import com.dorvodex.android.network.models.ListResponseWrapper
import com.dorvodex.android.network.models.ResponseWrapper
import java.util.Date

/**
 * Both properties override ListResponseWrapper members, with the item type fixed to Attributes.
 */
data class SavedJobsResponse(
    override val data: List<ResponseWrapper.Data<Attributes>>,
    override val jsonapi: ResponseWrapper.JsonApi
) : ListResponseWrapper<SavedJobsResponse.Attributes> {
    /**
     * Every field is nullable, so callers must handle null for each one. expiresAt is typed as
     * Date, while listedDate stays a raw String.
     */
    data class Attributes(
        val defaultAction: String?,
        val isExternal: Boolean?,
        val title: String?,
        val abstract: String?,
        val advertiser: IdNamePair?,
        val listedDate: String?,
        val employer: IdNamePair?,
        val expiresAt: Date?,
        val location: IdNamePair?,
        val workTypes: List<IdNamePair>?,
        val content: String?,
        val isSaved: Boolean?,
        val isQuickApply: Boolean?,
        val isSponsored: Boolean?,
        val isExpired: Boolean?,
        val isDirectPosting: Boolean?,
        val formattedSalary: String?,
        val applied: Boolean?
    )
}
