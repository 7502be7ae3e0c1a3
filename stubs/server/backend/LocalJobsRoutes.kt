package backend

import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * The local-jobs wizard's routes: the jobs of [BackendData.jobs] that match the place and the
 * keywords of the categories the user picked (a job matches when its location contains the place
 * and its title contains one of the keywords), in the shape of a search page; and the matches the
 * app reports having shown, kept in [BackendData.localJobMatches].
 */
internal fun BackendServer.registerLocalJobsRoutes() {
    val matchCounter = AtomicInteger()

    route("POST", "local_jobs/matches") { req ->
        val siteId = req.query("siteId") ?: return@route Response.error(400, "missing query parameter: siteId")
        val body = req.json() ?: return@route Response.error(400, "missing body")
        val location = body.optString("location").trim()
        val keywords = body.optJSONArray("keywords")?.let { array -> (0 until array.length()).map { array.getString(it).trim() } }
            .orEmpty().filter { it.isNotEmpty() }
        if (keywords.isEmpty()) return@route Response.error(400, "keywords must not be empty")
        val saved = userOf(req)?.let { data.savedJobs[it] }?.let { synchronized(it) { it.toSet() } }.orEmpty()
        val matches = synchronized(data.jobs) { data.jobs.toList() }
            .filter { it.siteId.equals(siteId, ignoreCase = true) && it.location.contains(location, ignoreCase = true) }
            .filter { job -> keywords.any { job.title.contains(it, ignoreCase = true) } }
            .sortedByDescending { it.listedDate }
        val params = JSONObject().put("siteId", siteId).put("keywords", keywords.joinToString(" ")).put("location", location)
            .put("page", 1).put("pageSize", matches.size)
        val search = JSONObject().put("searchId", "local-${matchCounter.incrementAndGet()}").put("total", matches.size).put("params", params)
        Response.json(
            JSONObject()
                .put("meta", JSONObject().put("search", search))
                .put("data", JSONArray(matches.mapIndexed { index, job -> job.toSearchJson(job.id in saved, index) }))
        )
    }

    route("POST", "local_jobs/saved_matches") { req ->
        val body = req.json() ?: return@route Response.error(400, "missing body")
        val siteId = body.optString("siteId").ifEmpty { return@route Response.error(400, "missing siteId") }
        val searchId = body.optString("searchId").ifEmpty { return@route Response.error(400, "missing searchId") }
        val keywords = body.optJSONArray("keywords")?.let { array -> (0 until array.length()).map { array.getString(it) } }.orEmpty()
        data.localJobMatches += LocalJobMatchRecord(siteId, searchId, keywords)
        Response(201, "")
    }
}

/** A local-jobs match the app reported: the site, the search id of the matches and their keywords. */
data class LocalJobMatchRecord(val siteId: String, val searchId: String, val keywords: List<String>)
