/*
 * Wraps the AWS Location client behind LocationRepository for three lookups: free-text place
 * search, place details by id, and reverse geocoding from coordinates. Each public method switches
 * to the dispatcher from AppDispatchers, gets a client from awsLocationProvider and the place
 * index name from remote config, builds a request, and maps the response into app models. Failures
 * inside each request are caught. A LocationException mentioning expired makes the provider reset
 * its credentials, and the caller gets an empty list or a not-found result instead of an
 * exception. Two-letter country codes are turned into three-letter ISO codes using
 * java.util.Locale data.
 */
package app.location

import app.coroutines.AppDispatchers
import app.features.FeatureConfigSource
import app.features.RemoteConfigKey
import app.format.AddressLineFormatter
import app.location.aws.GetPlaceRequest
import app.location.aws.ReverseGeocodeRequest
import app.location.aws.SearchPlaceIndexForTextRequest
import app.logging.Logger
import app.myprofile.model.PlaceDetailsFound
import app.myprofile.model.PlaceDetailsNotFound
import app.myprofile.model.PlaceDetailsResult
import aws.sdk.kotlin.services.location.model.LocationException
import com.dorvodex.android.features.myprofile.data.model.LatLng
import com.dorvodex.android.ng.domain.Country
import location.model.LocationFound
import location.model.LocationNotFound
import location.model.LocationResult
import location.model.LocationType
import mapping.AutocompleteSuggestion
import mapping.AutocompleteSuggestionMapper
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.MissingResourceException

/**
 * Keeps no mutable state of its own; the only state the failure handlers touch is in
 * awsLocationProvider, through resetCredentials.
 */
class AwsLocationRepository(
    private val awsLocationProvider: AwsLocationProvider,
    private val locationMapper: AutocompleteSuggestionMapper,
    private val configRepository: FeatureConfigSource,
    private val displayAddressCalculator: AddressLineFormatter,
    private val coroutineDispatchWrapper: AppDispatchers
) : LocationRepository {

    /**
     * An empty result means either no matches or a caught failure, so callers cannot tell the two
     * apart.
     */
    override suspend fun searchPlaces(
        query: String,
        biasText: String,
        filterList: List<Country>,
        maxResults: Int,
        categories: List<LocationType>
    ): List<AutocompleteSuggestion> = withContext(coroutineDispatchWrapper.dispatcher) {
        runCatching {
            // Codes with no matching locale are dropped without notice, so a filter holding only
            // unknown codes is sent as an empty filterCountries list.
            val mappedFilterList = mapCountries(filterList)
            val locationClient = awsLocationProvider.getLocationClient()
            val placeIndex = configRepository.fetchValue(RemoteConfigKey.AWS_PLACE_INDEX)
            val searchPlaceIndexForTextRequest = SearchPlaceIndexForTextRequest {
                this.query = query
                // Categories go to the service as the LocationType constant names, so renaming a
                // constant changes what is requested.
                this.categories = categories.map { it.name }
                this.filterCountries = mappedFilterList
                this.indexName = placeIndex
                this.biasText = biasText
                this.maxResults = maxResults
            }
            val searchPlaceIndexForTextResponse = locationClient.searchPlaceIndexForText(
                searchPlaceIndexForTextRequest
            )
            locationMapper.toSuggestions(query, searchPlaceIndexForTextResponse)
        }.onFailure { throwable ->
            if (throwable is LocationException && throwable.message?.contains("expired") == true) {
                awsLocationProvider.resetCredentials()
            } else {
                Logger.d(throwable, throwable.message)
            }
        }.getOrDefault(emptyList())
    }

    override suspend fun getPlaceDetails(placeId: String, language: String): PlaceDetailsResult =
        withContext(coroutineDispatchWrapper.dispatcher) {
            return@withContext runCatching {
                val locationClient = awsLocationProvider.getLocationClient()
                val placeIndex = configRepository.fetchValue(RemoteConfigKey.AWS_PLACE_INDEX)
                val getPlaceRequest = GetPlaceRequest {
                    this.indexName = placeIndex
                    this.language = language
                    this.placeId = placeId
                }
                val getPlaceResponse = locationClient.getPlace(getPlaceRequest)
                // A missing place throws inside runCatching, so it ends as PlaceDetailsNotFound,
                // not as an exception to the caller.
                val place = getPlaceResponse.place ?: error("Place not found")
                val displayAddress = displayAddressCalculator.formatAddress(place)
                // If countryCode is null, or CountryCodes.toIso3 returns null, error is thrown, so
                // a place whose country cannot be resolved is never reported as found.
                PlaceDetailsFound(
                    placeId = placeId,
                    label = place.label,
                    displayAddress = displayAddress,
                    geoLocation = place.geometry?.point.toLatLng(),
                    country = CountryCodes.toIso3(
                        locales = Locale.getAvailableLocales().toList(),
                        iso2 = place.countryCode ?: error("Country not found")
                    ) ?: error("Country not found"),
                    municipality = place.municipality,
                    subMunicipality = place.subMunicipality,
                    neighbourhood = place.neighbourhood,
                    region = place.region,
                    subRegion = place.subRegion,
                )
            }.onFailure { throwable: Throwable ->
                if (throwable is LocationException && throwable.message?.contains("expired") == true) {
                    awsLocationProvider.resetCredentials()
                } else {
                    Logger.d(throwable, throwable.message)
                }
            }.getOrElse {
                // The exception is discarded here; any cause comes out as the same
                // PlaceDetailsNotFound.
                PlaceDetailsNotFound
            }
        }

    override suspend fun reverseGeocode(
        latitude: Double,
        longitude: Double,
        language: String,
        maxResults: Int,
    ): LocationResult = withContext(coroutineDispatchWrapper.dispatcher) {
        // Unlike searchPlaces, this handler logs every failure, including expiry failures after
        // resetCredentials has run.
        return@withContext runCatching {
            val locationClient = awsLocationProvider.getLocationClient()
            val placeIndex = configRepository.fetchValue(RemoteConfigKey.AWS_PLACE_INDEX)
            val reverseGeocodeRequest = ReverseGeocodeRequest {
                //note: in AWS longitude is sent first
                this.position = listOf(
                    longitude,
                    latitude
                )
                this.indexName = placeIndex
                this.maxResults = maxResults
                this.language = language
            }
            val reverseGeocodeResponse =
                locationClient.searchPlaceIndexForPosition(reverseGeocodeRequest)
            val firstItem =
                reverseGeocodeResponse.items.firstOrNull() ?: return@withContext LocationNotFound
            // Only the first item is used, whatever maxResults asks for.
            val place = firstItem.place ?: error("Place not found")
            val displayAddress = displayAddressCalculator.formatAddress(place)
            val placeId = firstItem.placeId
            LocationFound(
                placeId = placeId,
                label = place.label,
                displayAddress = displayAddress,
                geoLocation = place.geometry?.point.toLatLng(),
                country = CountryCodes.toIso3(
                    locales = Locale.getAvailableLocales().toList(),
                    iso2 = place.countryCode ?: error("Country not found")
                ) ?: error("Country not found"),
                municipality = place.municipality,
                subMunicipality = place.subMunicipality,
                neighbourhood = place.neighbourhood,
                region = place.region,
                subRegion = place.subRegion,
            )
        }.onFailure { throwable ->
            if (throwable is LocationException && throwable.message?.contains("expired") == true) {
                awsLocationProvider.resetCredentials()
            }
            Logger.d(throwable, throwable.message)
        }.getOrElse {
            LocationNotFound
        }
    }

    /**
     * Point lists are longitude first, so [103.8, 1.35] gives longitude 103.8 and latitude 1.35. A
     * null point gives 0.0, 0.0. An empty list makes first() throw, and the caller's runCatching
     * turns that into a not-found result.
     */
    private fun List<Number>?.toLatLng() = LatLng(
        longitude = this?.first()?.toDouble() ?: 0.0,
        latitude = this?.last()?.toDouble() ?: 0.0,
    )

    /**
     * Builds the filterCountries list. Each input code is matched, ignoring case, against the
     * available locales, and that locale's ISO3 code is kept. For example, sg becomes SGP.
     */
    private fun mapCountries(countries: List<Country>): List<String> {
        val locales: List<Locale> = Locale.getAvailableLocales()
            .filter { !it.country.equals("XB", ignoreCase = true) }
        // The first matching locale wins, and duplicate inputs give duplicate outputs. Output
        // order follows input order.
        val mappedCountries = countries.mapNotNull { country ->
            locales.firstOrNull {
                // getISO3Country can throw MissingResourceException. Treating that as no match
                // lets the search go on to the next locale instead of failing the whole filter.
                try {
                    it.country.equals(
                        country.code,
                        ignoreCase = true
                    ) && !it.getISO3Country().isNullOrEmpty()
                } catch (e: MissingResourceException) {
                    Logger.d(e, "APP:UNDEFINE_COUNTRY Missing resource for country code: ${country.code}")
                    false
                }
            }?.getISO3Country()
        }
        // Singapore searches also include Malaysia unless it is already requested
        if (countries.any { it.code.equals("SG", ignoreCase = true) }
            && countries.none { it.code.equals("MY", ignoreCase = true) }
        ) {
            // [SG] gives [SGP, MYS]. [SG, MY] gives [SGP, MYS] through normal mapping and skips
            // this branch, so MYS is not added twice.
            return mappedCountries + "MYS"
        }

        return mappedCountries
    }
}
