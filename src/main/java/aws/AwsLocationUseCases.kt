package aws

import app.location.AwsPlacesClient
import app.myprofile.model.PlaceDetailsResult
import com.dorvodex.android.features.myprofile.data.model.aws.SearchForSuggestionsResult
import com.dorvodex.android.ng.domain.Country
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import location.model.LocationResult
import logging.Logger
import java.util.Locale

/**
 * Place suggestions for what the user typed, from the place index through [AwsPlacesClient]; a
 * failed call gives none (and a refused one drops the cached credentials).
 */
class AwsLocationSuggestionUseCase(private val client: AwsPlacesClient) {
    fun getSuggestions(
        query: String,
        limit: Int,
        country: Set<Country>,
        locationType: List<location.model.LocationType>,
    ): Flow<List<SearchForSuggestionsResult>> = flow {
        val request = client.buildPredictionRequest(query, Locale.getDefault().language, country.toList(), limit, locationType)
        emit(
            runCatching { client.getPredictions(request).results }
                .onFailure { client.onAuthError(it); Logger.d(it, it.message) }
                .getOrDefault(emptyList())
        )
    }
}

/** The details of a suggested place; not found when the call fails. */
class AwsPlaceDetailUseCase(private val client: AwsPlacesClient) {
    suspend fun getPlaceDetail(placeId: String): PlaceDetailsResult =
        runCatching { client.toPlaceDetails(placeId, client.getPlaceDetails(placeId, Locale.getDefault().language).place) }
            .onFailure { client.onAuthError(it); Logger.d(it, it.message) }
            .getOrDefault(PlaceDetailsResult.NotFound)
}

/** The place at a position (the device's location); not found when there is none or the call fails. */
class AwsReverseGeocodingUseCase(private val client: AwsPlacesClient) {
    suspend fun reverseGeocode(latitude: Double, longitude: Double): LocationResult =
        runCatching {
            client.toSearchResult(client.reverseGeocode(latitude, longitude, Locale.getDefault().language, 1).results.firstOrNull())
        }
            .onFailure { client.onAuthError(it); Logger.d(it, it.message) }
            .getOrDefault(LocationResult.LocationNotFound)
}
