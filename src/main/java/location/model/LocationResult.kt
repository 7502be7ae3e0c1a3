package location.model

import com.dorvodex.android.features.myprofile.data.model.LatLng

/**
 * Outcome of a location lookup: either nothing found, or a place with required address,
 * coordinates and country code, plus optional id and area names.
 */
sealed class LocationResult {
    data object LocationNotFound : LocationResult()
    data class LocationFound(
        val placeId: String?,
        val label: String?,
        val displayAddress: String,
        val geoLocation: LatLng,
        val countryCode: String,
        val municipality: String?,
        val subMunicipality: String?,
        val neighbourhood: String?,
        val region: String?,
        val subRegion: String?
    ) : LocationResult()
}
