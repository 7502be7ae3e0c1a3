/*
 * Creates, lists and deletes the user's saved searches through the saved-alerts service, and turns
 * the network data into SavedAlert. Saving builds the request from the site, keywords and location
 * of the search params plus the optional name and frequency. Listing and saving convert the
 * service's data with the same private mapper.
 */
package savedsearches

import com.dorvodex.android.domain.SavedAlert
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.savedalerts.data.network.SavedAlertAttributes
import com.dorvodex.android.features.savedalerts.data.network.SavedAlertData
import com.dorvodex.android.features.savedalerts.data.network.SavedAlertRequestBody
import com.dorvodex.android.features.savedalerts.data.network.SavedAlertRequestData
import com.dorvodex.android.features.savedalerts.data.network.SavedAlertsService
import com.dorvodex.android.ng.domain.SavedAlerts
import retrofit2.HttpException

/**
 * The user's saved searches (job alerts), kept on the backend through the saved-alerts service.
 */
class SavedSearchesRepository(private val service: SavedAlertsService) {

    suspend fun saveSearch(userId: String, searchParams: SearchParams, searchName: String?, frequency: String?): SavedAlert {
        val attributes = SavedAlertAttributes(
            siteId = searchParams.siteId,
            keywords = searchParams.keywords,
            location = searchParams.location,
            name = searchName,
            frequency = frequency,
        )
        // The result is built from what the service sends back, so its id is the one the backend
        // gave, not anything sent in the request.
        return service.createSavedAlert(userId, SavedAlertRequestBody(SavedAlertRequestData(attributes))).data.toSavedAlert()
    }

    suspend fun getSavedAlerts(userId: String, siteId: String): SavedAlerts =
        SavedAlerts(service.getSavedAlerts(userId, siteId).data.map { it.toSavedAlert() })

    suspend fun deleteSavedAlert(userId: String, savedAlert: SavedAlert) {
        val response = service.deleteSavedAlert(userId, savedAlert.id)
        // A non-2xx delete reaches the caller as an HttpException; a successful one returns
        // nothing.
        if (!response.isSuccessful) throw HttpException(response)
    }

    /**
     * Only site, keywords and location go back into SearchParams, the same three fields saveSearch
     * sends, so a saved search round-trips just these.
     */
    private fun SavedAlertData.toSavedAlert() = SavedAlert(
        id = id,
        searchParams = SearchParams(siteId = attributes.siteId, keywords = attributes.keywords, location = attributes.location),
        name = attributes.name,
        frequency = attributes.frequency,
    )
}
