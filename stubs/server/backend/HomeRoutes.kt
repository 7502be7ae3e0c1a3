package backend

import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * The home screen's data, computed from [BackendData.jobs]: the fresh-jobs feed of the app's
 * recent searches and the count of fresh jobs of a site.
 */
internal fun BackendServer.registerHomeRoutes() {
    // The feed: the jobs matching any of the searches that were listed after that search's
    // newSince (every matching job when it has none), newest first, one page of them.
    route("POST", "jobs/fresh") { req ->
        val siteId = req.query("siteId") ?: return@route Response.error(400, "missing query parameter: siteId")
        val attributes = req.json()?.optJSONObject("attributes")
            ?: return@route Response.error(400, "missing attributes")
        val queries = attributes.optJSONArray("queries") ?: JSONArray()
        val pageNo = attributes.optInt("pageNo", 1).coerceAtLeast(1)
        val pageSize = attributes.optInt("pageSize", 20).coerceAtLeast(1)
        val jobs = synchronized(data.jobs) { data.jobs.toList() }
        val fresh = jobs.filter { job ->
            (0 until queries.length()).any { i ->
                val query = queries.getJSONObject(i)
                val newSince = if (query.isNull("newSince")) null else Instant.ofEpochSecond(query.getLong("newSince"))
                job.matches(siteId, query.optString("keywords"), query.optString("location")) &&
                    (newSince == null || job.listedDate.isAfter(newSince))
            }
        }.sortedByDescending { it.listedDate }
        val page = fresh.drop((pageNo - 1) * pageSize).take(pageSize)
        val saved = userOf(req)?.let { data.savedJobs[it] }.orEmpty()
        val search = JSONObject()
            .put("searchId", "fresh-$siteId-$pageNo")
            .put("total", fresh.size)
            .put("params", JSONObject().put("siteId", siteId).put("page", pageNo).put("pageSize", pageSize))
        Response.json(
            JSONObject()
                .put("meta", JSONObject().put("search", search))
                .put("data", JSONArray(page.mapIndexed { index, job -> job.toSearchJson(job.id in saved, index) }))
        )
    }

    // Fresh jobs of a site: those listed in the last day.
    route("GET", "jobs/fresh_count") { req ->
        val siteId = req.query("siteId") ?: return@route Response.error(400, "missing query parameter: siteId")
        val since = Instant.now().minus(1, ChronoUnit.DAYS)
        val count = synchronized(data.jobs) { data.jobs.count { it.siteId.equals(siteId, true) && it.listedDate.isAfter(since) } }
        Response.json(JSONObject().put("count", count))
    }
}
