/*
 * Registers one GET route: it answers 401 unless userOf gives the path's user, filters a snapshot
 * of the site's jobs by the profile's city (none when the city is empty), and pages them;
 * sectionIndex counts across pages, so page 2 of size 10 starts at 10.
 */
package backend

import org.json.JSONArray
import org.json.JSONObject
import java.time.temporal.ChronoUnit

/**
 * The For you tab's route: the jobs of [BackendData.jobs] matched to a signed-in user's profile in
 * [BackendData.profiles]: the jobs of the site in the city of the profile's current location
 * (its first word), newest first, a page at a time. A job the user applied to
 * ([BackendData.applications]) is marked applied.
 */
internal fun BackendServer.registerMatchesRoutes() {
    route("GET", "users/{userId}/matches") { req ->
        val userId = req.pathParams.getValue("userId")
        if (userOf(req) != userId) return@route Response.error(401, "not signed in as $userId")
        val siteId = req.query("siteId") ?: return@route Response.error(400, "missing query parameter: siteId")
        val profile = data.profiles[userId] ?: return@route Response.notFound("no profile")
        val page = (req.query("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val pageSize = (req.query("pageSize")?.toIntOrNull() ?: 10).coerceAtLeast(1)
        val city = profile.optString("currentLocation").trim().split(Regex("\\s+")).firstOrNull().orEmpty()
        val applied = data.applications[userId]?.let { synchronized(it) { it.map { record -> record.jobId }.toSet() } }.orEmpty()

        val matches = synchronized(data.jobs) { data.jobs.toList() }
            .filter { it.siteId.equals(siteId, ignoreCase = true) && city.isNotEmpty() && it.location.contains(city, ignoreCase = true) }
            .sortedByDescending { it.listedDate }
        val jobs = matches.drop((page - 1) * pageSize).take(pageSize).mapIndexed { index, job ->
            fun named(name: String) = JSONObject().put("id", name).put("name", name)
            JSONObject()
                .put("id", job.id)
                .put("title", job.title)
                .put("abstract", job.abstract)
                .put("content", job.content)
                .put("url", "$siteId/job/${job.id}")
                .put("location", JSONObject().put("value", job.location))
                .put("metadata", JSONObject().put("isUrgentHiring", false))
                .put("advertiser", named(job.company))
                .put("employer", named(job.company))
                .put("workTypes", JSONArray().put(JSONObject().put("label", job.workType)))
                .put("section", "main")
                .put("sectionIndex", (page - 1) * pageSize + index)
                .put("userEngagementState", if (job.id in applied) "APPLIED" else "NEW")
                .put("userEngagementStateUpdatedAt", JSONObject.NULL)
                .put("createdAt", job.listedDate.toString())
                .put("updatedAt", job.listedDate.toString())
                .put("expiresAt", job.listedDate.plus(30, ChronoUnit.DAYS).toString())
                .put("solMetadata", JSONObject())
        }
        Response.json(
            JSONObject()
                .put("jobs", JSONArray(jobs))
                .put("paging", JSONObject().put("page", page).put("pageSize", pageSize).put("totalCount", matches.size))
                .put("solMetadata", JSONObject().put("requestToken", "matches-$userId-$page"))
        )
    }
}
