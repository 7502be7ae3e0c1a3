package backend

import org.json.JSONArray
import org.json.JSONObject

/**
 * The search form's routes: autocomplete suggestions for the keyword and location fields, from
 * [BackendData.autocompleteKeywords]/[BackendData.autocompleteLocations] matched on what was typed,
 * and the job counts of recent searches, counted from [BackendData.jobs].
 */
internal fun BackendServer.registerSearchFormRoutes() {
    route("GET", "autocomplete") { req ->
        val term = req.query("term").orEmpty().trim()
        val limit = req.query("limit")?.toIntOrNull() ?: 10
        val source = when (req.query("type")) {
            "keywords" -> data.autocompleteKeywords
            "location" -> data.autocompleteLocations
            else -> return@route Response.error(400, "type must be keywords or location")
        }
        // A suggestion matches when one of its words starts with the typed text.
        val matches = synchronized(source) { source.toList() }
            .filter { suggestion -> suggestion.split(' ').any { it.startsWith(term, ignoreCase = true) } }
            .take(limit)
        Response.json(JSONObject().put("data", JSONArray(matches)))
    }

    route("POST", "jobs/batch_count") { req ->
        val siteId = req.query("siteId") ?: return@route Response.error(400, "missing query parameter: siteId")
        val searches = req.json()?.optJSONArray("data") ?: return@route Response.error(400, "missing data")
        val jobs = synchronized(data.jobs) { data.jobs.toList() }
        val counts = JSONArray()
        for (i in 0 until searches.length()) {
            val search = searches.getJSONObject(i)
            val count = jobs.count { it.matches(siteId, search.optString("keywords"), search.optString("location")) }
            counts.put(JSONObject().put("count", count))
        }
        Response.json(JSONObject().put("data", counts))
    }
}
