package app.myprofile.model

import com.dorvodex.android.features.myprofile.data.model.LatLng

/** A place of the place index looked up by its id: its details, or that it was not found. */
sealed class PlaceDetailsResult {
    data class Details(
        val placeId: String,
        val label: String? = null,
        val displayAddress: String,
        val geoLocation: LatLng,
        val countryCode: String,
        val municipality: String? = null,
        val subMunicipality: String? = null,
        val neighbourhood: String? = null,
        val region: String? = null,
        val subRegion: String? = null,
        val streetName: String? = null,
        val streetNumber: String? = null,
        val postalCode: String? = null,
    ) : PlaceDetailsResult()

    data object NotFound : PlaceDetailsResult()
}

/** A place found by its id, as the location reducer names it. */
typealias ProfileAddress = PlaceDetailsResult.Details
