/*
 * Serializable model of a place returned by the location service, with its address parts as
 * nullable fields and geometry as the only required one. The accessors below rename fields or
 * build address lines from them for callers that expect those names.
 */
package com.dorvodex.android.features.myprofile.data.model.aws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A place of the place index, as Amazon Location answers it. Country is the ISO 3166 alpha-3 code.
 */
@Serializable
data class Place(
    @SerialName("Label") val label: String? = null,
    @SerialName("Geometry") val geometry: PlaceGeometry,
    @SerialName("AddressNumber") val addressNumber: String? = null,
    @SerialName("Street") val street: String? = null,
    @SerialName("Neighborhood") val neighborhood: String? = null,
    @SerialName("Municipality") val municipality: String? = null,
    @SerialName("SubMunicipality") val subMunicipality: String? = null,
    @SerialName("SubRegion") val subRegion: String? = null,
    @SerialName("Region") val region: String? = null,
    @SerialName("Country") val country: String? = null,
    @SerialName("PostalCode") val postalCode: String? = null,
) {
    /**
     * Aliases give callers these names for the serialized fields.
     */
    val address: String? get() = label
    val streetName: String? get() = street
    val streetNumber: String? get() = addressNumber
    val neighbourhood: String? get() = neighborhood

    /** Number and street, null without either. */
    fun line1(): String? = listOfNotNull(addressNumber, street).joinToString(" ").ifEmpty { null }
    fun line2(): String? = neighborhood
    fun city(): String? = municipality
    /**
     * The function returns the property of the same name; Kotlin allows a property and a function
     * to share it.
     */
    fun region(): String? = region
    fun countryCode(): String? = country
}

/** Amazon Location's answer to GetPlace. */
@Serializable
data class GetPlaceResponse(@SerialName("Place") val place: Place)
