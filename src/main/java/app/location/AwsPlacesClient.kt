/*
 * Calls Amazon Location place index endpoints through awsLocationService using a cached session
 * token. The token is fetched by asking Cognito for an identity id and then for credentials. That
 * fetch also records the region, taken from the pool id prefix, and the place index name, and the
 * URL builders interpolate both. getPlaceDetails, getPredictions and reverseGeocode obtain the
 * token before building their URL, so those fields are filled first. Mapping helpers turn
 * responses into LocationResult or PlaceDetailsResult and turn countries into ISO3 codes.
 * onAuthError drops the token so the next call fetches a new one.
 */
package app.location

import app.features.FeatureConfigSource
import app.features.RemoteConfigKey
import app.format.ProfileAddressFormatter
import localization.findCountryCode
import logging.Logger
import app.myprofile.model.PlaceDetailsResult
import com.dorvodex.android.features.myprofile.data.model.LatLng
import com.dorvodex.android.features.myprofile.data.model.aws.IdentityIdRequest
import com.dorvodex.android.features.myprofile.data.model.aws.IdentityPoolIdRequest
import com.dorvodex.android.features.myprofile.data.model.aws.Place
import com.dorvodex.android.features.myprofile.data.model.aws.PredictionRequest
import com.dorvodex.android.features.myprofile.data.model.aws.ReverseGeocodeRequest
import com.dorvodex.android.features.myprofile.data.model.aws.SearchForPositionResult
import com.dorvodex.android.features.myprofile.data.model.aws.SessionTokenResponse
import com.dorvodex.android.ng.domain.Country
import location.model.LocationResult
import location.model.LocationResult.LocationFound
import location.model.LocationResult.LocationNotFound
import location.model.LocationType
import java.util.Locale
import java.util.MissingResourceException

class AwsPlacesClient(
  private val awsLocationService: AwsLocationService,
  private val displayAddressCalculator: ProfileAddressFormatter,
  private val configRepository: FeatureConfigSource,
) {

  /**
   * Stays at this default until fetchIdentityId replaces it with the pool id prefix.
   */
  private var region: String = "ap-southeast-2"
  /**
   * Reused until onAuthError clears it. No expiry is checked here.
   */
  private var cachedSessionToken: SessionTokenResponse? = null
  /**
   * Null until fetchIdentityId reads it from config.
   */
  private var placeIndexName: String? = null

  // Positions come as [longitude, latitude]
  private fun toLatLng(list: List<Number>?) = LatLng(
    latitude = list?.last()?.toDouble() ?: 0.0,
    longitude = list?.first()?.toDouble() ?: 0.0,
  )

  /**
   * A message such as "HTTP 403 Forbidden" clears the token. Other messages, and a null message,
   * leave the token in place.
   */
  fun onAuthError(e: Throwable) {
    e.message?.let {
      if (it.contains("403")) {
        Logger.d(e, e.message)
        clearSessionToken()
      }
    }
  }

  private fun clearSessionToken() {
    cachedSessionToken = null
  }

  /**
   * For "ap-southeast-2:abc" the split gives two parts and returns "ap-southeast-2". A pool id
   * with no colon throws IllegalArgumentException.
   */
  private fun parseRegionFromPoolId(poolId: String): String {
    val parts = poolId.split(":")
    require(parts.size > 1) { "Invalid identityPoolId format" }
    return parts[0]
  }

  /** Fetches (or reuses) the place index credentials ahead of the first search; a failure is returned, not thrown. */
  suspend fun getLocationClient(): Result<SessionTokenResponse> = runCatching { getSessionToken() }

  private suspend fun getSessionToken(): SessionTokenResponse {
    cachedSessionToken?.let { return it }
    val token = fetchIdentityId()
    cachedSessionToken = token
    return token
  }

  /**
   * A null name, or one with no matching locale, throws IllegalStateException. That exception
   * aborts toPlaceDetails or toSearchResult.
   */
  private fun findIsoCountryCode(name: String?): String {
    val code = name?.let { Locale.getAvailableLocales().toList().findCountryCode(it) }
    return code ?: error("Country not found")
  }

  /**
   * region and placeIndexName are assigned before the network calls. They keep their new values
   * even if a later step throws. A missing pool id or index name throws IllegalArgumentException.
   */
  private suspend fun fetchIdentityId(): SessionTokenResponse {
    val identityPoolId = requireNotNull(configRepository.fetchValue(RemoteConfigKey.AWS_COGNITO_IDENTITY_POOL_ID))
    region = parseRegionFromPoolId(identityPoolId)
    placeIndexName = configRepository.fetchValue(RemoteConfigKey.AWS_PLACE_INDEX)
    requireNotNull(placeIndexName)
    val response = awsLocationService.getIdentityId(
      cognitoEndpoint(region),
      IdentityPoolIdRequest(identityPoolId),
    )
    return awsLocationService.getCredentials(
      cognitoEndpoint(region),
      request = IdentityIdRequest(response.identityId),
    )
  }

  /**
   * Throws when the place's country can't be matched to a locale.
   */
  fun toPlaceDetails(placeId: String, place: Place) = PlaceDetailsResult.Details(
    placeId = placeId,
    displayAddress = displayAddressCalculator.formatAddress(place),
    label = place.label,
    geoLocation = toLatLng(place.geometry.point),
    countryCode = findIsoCountryCode(place.country),
    region = place.region,
    subRegion = place.subRegion,
    municipality = place.municipality,
    subMunicipality = place.subMunicipality,
    neighbourhood = place.neighbourhood,
    streetName = place.streetName,
    streetNumber = place.streetNumber,
    postalCode = place.postalCode,
  )

  /**
   * A null result maps to LocationNotFound. A place with no geometry gets latitude and longitude
   * of 0.0.
   */
  fun toSearchResult(result: SearchForPositionResult?): LocationResult {
    return if (result != null) {
      val place = result.place
      LocationFound(
        placeId = result.placeId,
        label = place.address,
        displayAddress = displayAddressCalculator.formatAddress(place),
        geoLocation = toLatLng(place.geometry?.point),
        countryCode = findIsoCountryCode(place.country),
        municipality = place.municipality,
        subMunicipality = place.subMunicipality,
        neighbourhood = place.neighbourhood,
        region = place.region,
        subRegion = place.subRegion,
      )
    } else {
      LocationNotFound
    }
  }

  /**
   * Place types are sent by their enum names. Countries with no ISO3 match are dropped, which can
   * leave filterCountries empty.
   */
  fun buildPredictionRequest(
    query: String,
    language: String,
    countries: List<Country>,
    maxResults: Int,
    placeTypes: List<LocationType>,
  ) = PredictionRequest(
    filterCategories = placeTypes.map { type -> type.name },
    filterCountries = toIso3Countries(countries),
    language = language,
    maxResults = maxResults,
    text = query,
  )

  /**
   * A Country with code "au" matches a locale whose country is "AU", ignoring case, and yields
   * that locale's ISO3 code, "AUS". The first matching locale wins. Locales whose isO3Country
   * throws MissingResourceException are logged and skipped, and locales with country "XB" are
   * excluded up front.
   */
  private fun toIso3Countries(countries: List<Country>): List<String> {
    val locales = Locale.getAvailableLocales()
      .filter { !it.country.equals("XB", ignoreCase = true) }
    return countries.mapNotNull { country ->
      locales.firstOrNull { locale ->
        try {
          locale.country.equals(country.code, ignoreCase = true) && !locale.isO3Country.isNullOrEmpty()
        } catch (e: MissingResourceException) {
          Logger.d(e, "APP:UNDEFINE_COUNTRY Missing resource for country code: ${country.code}")
          false
        }
      }?.isO3Country
    }
  }

  /**
   * Amazon's hosts are reached through the app's AWS base URL (NetworkConfig.awsBaseUrl), the
   * region as its first path segment.
   */
  private val awsBaseUrl: String get() = configRepository.mode.awsBaseUrl

  /**
   * No separator is added, so awsBaseUrl must end with a slash. For example, "base/" with region
   * "ap-southeast-2" gives "base/cognito-identity/ap-southeast-2/".
   */
  fun cognitoEndpoint(region: String) = "${awsBaseUrl}cognito-identity/$region/"

  /**
   * Reads the region and placeIndexName fields set by the last token fetch, not values passed in.
   */
  fun placeUrl(placeId: String) =
    "${awsBaseUrl}places/$region/v0/indexes/${placeIndexName}/places/$placeId"

  fun positionSearchUrl() =
    "${awsBaseUrl}places/$region/v0/indexes/${placeIndexName}/search/position"

  fun suggestionsUrl() =
    "${awsBaseUrl}places/$region/v0/indexes/${placeIndexName}/search/suggestions"

  /**
   * getSessionToken runs before placeUrl is evaluated, so a first call fills region and
   * placeIndexName before the URL is built.
   */
  suspend fun getPlaceDetails(placeId: String, language: String) =
    getSessionToken().credentials.let { credentials ->
      awsLocationService.getPlaceDetails(
        url = placeUrl(placeId),
        xAmzDate = credentials.accessKeyId,
        authorization = credentials.secretKey,
        securityToken = credentials.sessionToken,
        region = region,
        language = language,
      )
    }

  /**
   * The request is normally built by buildPredictionRequest.
   */
  suspend fun getPredictions(request: PredictionRequest) =
    getSessionToken().credentials.let { credentials ->
      awsLocationService.getPredictions(
        url = suggestionsUrl(),
        xAmzDate = credentials.accessKeyId,
        authorization = credentials.secretKey,
        securityToken = credentials.sessionToken,
        region = region,
        request = request,
      )
    }

  /**
   * The position is sent as [lng, lat], the same order toLatLng reads back.
   */
  suspend fun reverseGeocode(
    lat: Double,
    lng: Double,
    language: String,
    maxResults: Int,
  ) = getSessionToken().credentials.let { credentials ->
    awsLocationService.reverseGeocode(
      url = positionSearchUrl(),
      xAmzDate = credentials.accessKeyId,
      authorization = credentials.secretKey,
      securityToken = credentials.sessionToken,
      region = region,
      request = ReverseGeocodeRequest(
        language = language,
        maxResults = maxResults,
        position = listOf(lng, lat),
      ),
    )
  }
}
