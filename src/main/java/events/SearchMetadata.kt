/*
 * Serializable record of a search's filters and results, such as keywords, locations,
 * classifications, salary, work type, page and total count. Each property is tied to its key by
 * @SerialName, so renaming a property leaves the key unchanged.
 */
package events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so decoding accepts any subset of keys, and with
 * default encoder settings the null fields are left out of the output.
 */
@Serializable
@SerialName("au.com.seek.eventcatalogue.events.SearchMetadata")
public data class SearchMetadata (
    @SerialName("areaIds")
    val areaIDS: List<String>? = null,

    @SerialName("areas")
    val areas: List<String>? = null,

    @SerialName("classificationIds")
    val classificationIDS: List<String>? = null,

    @SerialName("classifications")
    val classifications: List<String>? = null,

    @SerialName("keywords")
    val keywords: String? = null,

    @SerialName("keywordsSelected")
    val keywordsSelected: String? = null,

    @SerialName("locationIds")
    val locationIDS: List<String>? = null,

    @SerialName("locations")
    val locations: List<String>? = null,

    @SerialName("page")
    val page: Long? = null,

    @SerialName("salary")
    val salary: Salary? = null,

    @SerialName("subClassificationIds")
    val subClassificationIDS: List<String>? = null,

    @SerialName("subClassifications")
    val subClassifications: List<String>? = null,

    @SerialName("totalCount")
    val totalCount: Long? = null,

    @SerialName("where")
    val where: String? = null,

    @SerialName("whereId")
    val whereID: String? = null,

    @SerialName("workType")
    val workType: List<WorkType>? = null
)
