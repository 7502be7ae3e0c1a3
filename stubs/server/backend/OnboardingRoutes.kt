package backend

import org.json.JSONArray
import org.json.JSONObject

/**
 * The search onboarding's routes: the popular keywords of a site, from [BackendData.popularKeywords]
 * (keyword suggestions as the user types come from the search form's "autocomplete" route).
 */
internal fun BackendServer.registerOnboardingRoutes() {
    route("GET", "onboarding/popular_keywords") { req ->
        val siteId = req.query("siteId") ?: return@route Response.error(400, "missing query parameter: siteId")
        val keywords = data.popularKeywords[siteId]?.let { synchronized(it) { it.toList() } }.orEmpty()
        Response.json(JSONObject().put("keyword", "").put("keywords", JSONArray(keywords)))
    }
}
