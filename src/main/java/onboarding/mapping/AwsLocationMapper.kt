/*
 * Turns location-lookup and place-details results into AwsLocationInfo records by copying place
 * id, address, coordinates, country and area fields one by one. Only the place-details mapping
 * sets a label, and it falls back to the chosen suggestion text. The object gives method-style
 * entry points that delegate to extension functions.
 */
package onboarding.mapping

import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import location.model.LocationResult
import app.myprofile.model.PlaceDetailsResult
import app.myprofile.model.ProfileAddress

/**
 * No label is passed here, so the label is whatever AwsLocationInfo gives when it is omitted.
 */
fun LocationResult.LocationFound.toAwsLocationInfo(): AwsLocationInfo {
    return AwsLocationInfo(
        placeId = placeId,
        displayAddress = displayAddress,
        geoLocation = geoLocation,
        countryCode = countryCode,
        municipality = municipality,
        subMunicipality = subMunicipality,
        neighbourhood = neighbourhood,
        region = region,
        subRegion = subRegion,
    )
}

/**
 * A non-null label is kept even if empty; only null falls back, e.g. label null with suggestion
 * "Sydney NSW" gives label "Sydney NSW".
 */
fun PlaceDetailsResult.Details.toAwsLocationInfoWithSuggestion(suggestion: String): AwsLocationInfo {
    return AwsLocationInfo(
        placeId = placeId,
        label = label ?: suggestion,
        displayAddress = displayAddress,
        geoLocation = geoLocation,
        countryCode = countryCode,
        municipality = municipality,
        subMunicipality = subMunicipality,
        neighbourhood = neighbourhood,
        region = region,
        subRegion = subRegion,
    )
}

/** The two mappings above, called as the location reducer calls them. */
object AwsLocationMapper {
    fun toAwsLocationInfo(address: LocationResult.LocationFound) = address.toAwsLocationInfo()

    fun toAwsLocationInfoWithSuggestion(address: ProfileAddress, suggestion: String) =
        address.toAwsLocationInfoWithSuggestion(suggestion)
}
