package backend

import org.json.JSONArray
import org.json.JSONObject
import java.util.Collections
import java.util.UUID

/** A saved search (job alert) the backend keeps for a user. */
data class SavedAlertRecord(
    val id: String,
    val siteId: String,
    val keywords: String,
    val location: String,
    val name: String?,
    val frequency: String?,
)

/** Saved searches (job alerts): list, create and delete, kept per user in [BackendData.savedAlerts]. */
internal fun BackendServer.registerAlertsRoutes() {
    fun alertsOf(userId: String): MutableList<SavedAlertRecord> =
        data.savedAlerts.getOrPut(userId) { Collections.synchronizedList(mutableListOf()) }

    fun SavedAlertRecord.toJson() = JSONObject()
        .put("id", id)
        .put("attributes", JSONObject()
            .put("siteId", siteId)
            .put("keywords", keywords)
            .put("location", location)
            .put("name", name ?: JSONObject.NULL)
            .put("frequency", frequency ?: JSONObject.NULL))

    route("GET", "users/{userId}/saved_searches") { req ->
        val siteId = req.query("siteId")
        val kept = alertsOf(req.pathParams.getValue("userId"))
        val alerts = synchronized(kept) { kept.toList() }.filter { siteId == null || it.siteId == siteId }
        Response.json(JSONObject().put("data", JSONArray(alerts.map { it.toJson() })))
    }

    route("POST", "users/{userId}/saved_searches") { req ->
        val attributes = req.json()?.optJSONObject("data")?.optJSONObject("attributes")
            ?: return@route Response.error(400, "missing data.attributes")
        val siteId = attributes.optString("siteId").takeIf { it.isNotEmpty() }
            ?: return@route Response.error(422, "missing siteId")
        val record = SavedAlertRecord(
            id = UUID.randomUUID().toString(),
            siteId = siteId,
            keywords = attributes.optString("keywords"),
            location = attributes.optString("location"),
            name = attributes.optString("name").takeIf { !attributes.isNull("name") && it.isNotEmpty() },
            frequency = attributes.optString("frequency").takeIf { !attributes.isNull("frequency") && it.isNotEmpty() },
        )
        alertsOf(req.pathParams.getValue("userId")) += record
        Response.json(JSONObject().put("data", record.toJson()), 201)
    }

    route("DELETE", "users/{userId}/saved_searches/{alertId}") { req ->
        val alertId = req.pathParams.getValue("alertId")
        val removed = alertsOf(req.pathParams.getValue("userId")).removeIf { it.id == alertId }
        if (removed) Response.noContent() else Response.notFound("no saved search $alertId")
    }
}
