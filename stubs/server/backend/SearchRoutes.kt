/*
 * Searches the in-memory job list in several steps. A job is first matched by keywords and
 * location, and a distance widens the location to other cities in a fixed coordinate table,
 * measured by great-circle distance. The optional filters are applied next, and the results are
 * then ordered by keyword score (2 for each word found in the title, 1 for each found in the
 * company) or by listing date. The results are then cut into pages. Facet counts come from the
 * matches before filtering, so choosing one filter does not change the other counts. Hourly pay is
 * made yearly at 38 hours over 52 weeks, so "$28 an hour" counts as 55,328. Saved jobs are kept
 * per user in a synchronized set that keeps insertion order, and a signed-in search marks the jobs
 * that user saved.
 */
package backend

import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.time.Duration
import java.time.Instant
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Job search over [BackendData.jobs]: keywords and location (widened by a distance to nearby
 * cities), job type, minimum salary, listing date, quick apply and new-only filters, relevance or
 * date order, pages with their links, filter options counted from the jobs, and related searches
 * from the titles of the jobs around. Saving a job is kept per user in [BackendData.savedJobs]; a
 * signed-in user's search shows which jobs they saved.
 */
internal fun BackendServer.registerSearchRoutes() {
    val searchCounter = AtomicInteger()

    route("GET", "jobs") { req ->
        val siteId = req.query("siteId") ?: return@route Response.error(400, "missing query parameter: siteId")
        val keywords = req.query("keywords").orEmpty().trim()
        val location = req.query("location").orEmpty().trim()
        val workType = req.query("workType")?.takeIf { it.isNotEmpty() }
        val salaryMin = req.query("salaryMin")?.toLongOrNull()?.takeIf { it > 0 }
        val distanceKms = req.query("distanceKms")?.toIntOrNull()
        val listedDate = req.query("listedDate")?.toLongOrNull()
        val quickApply = req.query("quickApply") == "true"
        val onlyNew = req.query("onlyNew") == "true"
        val newSince = req.query("newSinceTimestamp")?.toLongOrNull()?.let { Instant.ofEpochSecond(it) }
            ?: Instant.now().minus(Duration.ofDays(1))
        val sort = if (req.query("sort").equals("ListedDate", ignoreCase = true)) "ListedDate" else "Score"
        val page = (req.query("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val pageSize = (req.query("pageSize")?.toIntOrNull() ?: DEFAULT_PAGE_SIZE).coerceAtLeast(1)
        val userId = userOf(req)
        val saved = userId?.let { savedJobsOf(it) }?.let { synchronized(it) { it.toSet() } }.orEmpty()

        val jobs = synchronized(data.jobs) { data.jobs.toList() }
        // The jobs of the search before its filters: what the filter options count.
        val found = jobs.filter { it.matchesNear(siteId, keywords, location, distanceKms) }
        val results = found
            .filter { workType == null || it.workType.equals(workType, ignoreCase = true) }
            .filter { salaryMin == null || (it.annualSalary() ?: 0) >= salaryMin }
            .filter { listedDate == null || it.listedDate.isAfter(Instant.now().minus(Duration.ofDays(listedDate))) }
            .filter { !quickApply || it.isQuickApply }
            .filter { !onlyNew || it.listedDate.isAfter(newSince) }
            .let { list ->
                if (sort == "ListedDate") list.sortedByDescending { it.listedDate }
                else list.sortedWith(compareByDescending<JobRecord> { it.score(keywords) }.thenByDescending { it.listedDate })
            }
        val pageJobs = results.drop((page - 1) * pageSize).take(pageSize)
        val isSavedSearch = userId?.let { data.savedAlerts[it] }?.let { alerts ->
            synchronized(alerts) { alerts.any { it.siteId == siteId && it.keywords.equals(keywords, true) && it.location.equals(location, true) } }
        } ?: false

        fun pageUrl(number: Int): String {
            val query = req.queryParams.filterKeys { it != "page" }
                .flatMap { (name, values) -> values.map { "${encode(name)}=${encode(it)}" } } + "page=$number"
            return baseUrl + "jobs?" + query.joinToString("&")
        }
        val lastPage = maxOf(1, (results.size + pageSize - 1) / pageSize)
        val params = JSONObject()
            .put("siteId", siteId)
            .put("keywords", keywords)
            .put("location", location)
            .put("workType", workType ?: JSONObject.NULL)
            .put("salaryMin", salaryMin?.toString() ?: JSONObject.NULL)
            .put("distanceKms", distanceKms?.toString() ?: JSONObject.NULL)
            .put("listedDate", listedDate?.toString() ?: JSONObject.NULL)
            .put("sort", sort)
            .put("quickApply", quickApply)
            .put("onlyNew", onlyNew)
            .put("lastAccessTimestamp", Instant.now().epochSecond)
            .put("newSinceTimestamp", newSince.epochSecond)
            .put("page", page)
            .put("pageSize", pageSize)
        val search = JSONObject()
            .put("searchId", "search-${searchCounter.incrementAndGet()}")
            .put("total", results.size)
            .put("isSaved", isSavedSearch)
            .put("params", params)
        val facets = JSONObject()
            .put("workType", JSONArray(found.groupingBy { it.workType }.eachCount().toSortedMap().map { (type, count) -> facet(type, type, count) }))
            .put("distanceKms", JSONArray(DISTANCES.map { km -> facet("$km km", km.toString(), found.count { it.matchesNear(siteId, keywords, location, km) }) }))
            .put("salaryMin", JSONArray(SALARIES.map { min -> facet("\$" + "%,d".format(min) + "+", min.toString(), found.count { (it.annualSalary() ?: 0) >= min }) }))
            .put("listedDate", JSONArray(LISTED_DAYS.map { (days, label) ->
                facet(label, days.toString(), found.count { it.listedDate.isAfter(Instant.now().minus(Duration.ofDays(days))) })
            }))
        val links = JSONObject()
            .put("self", pageUrl(page))
            .put("prev", if (page > 1) pageUrl(page - 1) else JSONObject.NULL)
            .put("next", if (page < lastPage) pageUrl(page + 1) else JSONObject.NULL)
        Response.json(
            JSONObject()
                .put("meta", JSONObject()
                    .put("search", search)
                    .put("facets", facets)
                    .put("relatedSearches", JSONArray(relatedSearches(jobs, siteId, keywords, location))))
                .put("data", JSONArray(pageJobs.mapIndexed { index, job -> job.toSearchJson(job.id in saved, (page - 1) * pageSize + index) }))
                .put("links", links)
        )
    }

    route("POST", "users/{userId}/saved_jobs") { req ->
        val userId = req.pathParams.getValue("userId")
        if (userOf(req) != userId) return@route Response.error(401, "not signed in as $userId")
        val jobId = req.query("jobId") ?: return@route Response.error(400, "missing query parameter: jobId")
        if (synchronized(data.jobs) { data.jobs.none { it.id == jobId } }) return@route Response.notFound("no job $jobId")
        savedJobsOf(userId).add(jobId)
        Response(201, "")
    }

    route("DELETE", "users/{userId}/saved_jobs/{jobId}") { req ->
        val userId = req.pathParams.getValue("userId")
        if (userOf(req) != userId) return@route Response.error(401, "not signed in as $userId")
        savedJobsOf(userId).remove(req.pathParams.getValue("jobId"))
        Response.noContent()
    }
}

private const val DEFAULT_PAGE_SIZE = 10
private val DISTANCES = listOf(5, 10, 25, 50, 100)
private val SALARIES = listOf(30_000L, 50_000L, 80_000L, 100_000L, 120_000L)
private val LISTED_DAYS = listOf(1L to "Last 24 hours", 3L to "Last 3 days", 7L to "Last 7 days", 14L to "Last 14 days")

/** The user whose access token signs the request, if any. */
internal fun BackendServer.userOf(req: Request): String? {
    val token = req.header("Authorization")?.removePrefix("Bearer ")?.trim() ?: return null
    return data.accounts.values.firstOrNull { it.accessToken == token }?.userId
}

private fun BackendServer.savedJobsOf(userId: String): MutableSet<String> =
    data.savedJobs.getOrPut(userId) { Collections.synchronizedSet(LinkedHashSet()) }

private fun facet(label: String, value: String, count: Int) = JSONObject().put("label", label).put("value", value).put("count", count)

private fun encode(text: String) = URLEncoder.encode(text, Charsets.UTF_8)

/** Coordinates (latitude, longitude) of the cities the jobs are in, for distance searches. */
private val CITIES = mapOf(
    "sydney" to (-33.87 to 151.21), "melbourne" to (-37.81 to 144.96), "brisbane" to (-27.47 to 153.03),
    "perth" to (-31.95 to 115.86), "adelaide" to (-34.93 to 138.60), "hobart" to (-42.88 to 147.33),
    "parramatta" to (-33.82 to 151.00), "newcastle" to (-32.93 to 151.78), "geelong" to (-38.15 to 144.36),
)

private fun cityOf(location: String): Pair<Double, Double>? =
    CITIES.entries.firstOrNull { location.contains(it.key, ignoreCase = true) }?.value

private fun kmBetween(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
    val (lat1, lon1) = Math.toRadians(a.first) to Math.toRadians(a.second)
    val (lat2, lon2) = Math.toRadians(b.first) to Math.toRadians(b.second)
    val h = sin((lat2 - lat1) / 2).pow(2) + cos(lat1) * cos(lat2) * sin((lon2 - lon1) / 2).pow(2)
    return 2 * 6371 * asin(sqrt(h))
}

/** A match by keywords and location, where a distance also takes jobs in cities that near the one searched. */
private fun JobRecord.matchesNear(siteId: String, keywords: String, location: String, distanceKms: Int?): Boolean {
    if (matches(siteId, keywords, location)) return true
    val searched = cityOf(location) ?: return false
    val here = cityOf(this.location) ?: return false
    return distanceKms != null && matches(siteId, keywords, "") && kmBetween(searched, here) <= distanceKms
}

/** The yearly salary the listing's text gives (hourly rates over a 38-hour week), null when it gives none. */
private fun JobRecord.annualSalary(): Long? {
    val text = formattedSalary ?: return null
    val amount = Regex("[0-9][0-9,]*").find(text)?.value?.replace(",", "")?.toLongOrNull() ?: return null
    return if (text.contains("hour", ignoreCase = true)) amount * 38 * 52 else amount
}

/** How well the job fits the keywords: words found in the title count more than in the company. */
private fun JobRecord.score(keywords: String): Int =
    keywords.split(Regex("\\s+")).filter { it.isNotEmpty() }.sumOf { word ->
        (if (title.contains(word, true)) 2 else 0) + (if (company.contains(word, true)) 1 else 0)
    }

/**
 * Other searches worth a look: titles of jobs of the site sharing a word with the keywords (or,
 * for a search without keywords, the titles found there), at most three, each in the location searched.
 */
private fun relatedSearches(jobs: List<JobRecord>, siteId: String, keywords: String, location: String): List<JSONObject> {
    val words = keywords.split(Regex("\\s+")).filter { it.length > 2 }
    return jobs.asSequence()
        .filter { it.siteId.equals(siteId, true) }
        .filter { job -> words.isEmpty() && job.location.contains(location, true) || words.any { job.title.contains(it, true) } }
        .map { it.title }
        .filter { !it.equals(keywords, ignoreCase = true) }
        .distinct()
        .take(3)
        .map { JSONObject().put("keywords", it).put("location", location) }
        .toList()
}

internal fun JobRecord.toSearchJson(isSaved: Boolean, index: Int): JSONObject {
    fun named(name: String) = JSONObject().put("id", name).put("name", name).put("countryCode", siteId)
    val attributes = JSONObject()
        .put("title", title)
        .put("source", JSONObject.NULL)
        .put("advertiser", named(company))
        .put("employer", named(company))
        .put("abstract", abstract)
        .put("content", content)
        .put("defaultAction", JSONObject.NULL)
        .put("directPostedAdType", JSONObject.NULL)
        .put("isExternal", false)
        .put("isSaved", isSaved)
        .put("listedDate", listedDate.toString())
        .put("appliedAt", JSONObject.NULL)
        .put("applicationStatusUpdatedAt", JSONObject.NULL)
        .put("applicationStatus", JSONObject.NULL)
        .put("location", named(location))
        .put("formattedSalary", formattedSalary ?: JSONObject.NULL)
        .put("isQuickApply", isQuickApply)
        .put("isSponsored", isSponsored)
        .put("isUrgentHiring", false)
        .put("section", "main")
        .put("sectionIndex", index)
        .put("solMetadata", JSONObject.NULL)
        .put("isDirectPosting", false)
        .put("workTypes", JSONArray().put(named(workType)))
        .put("isExpired", false)
        .put("unmatchedTokens", JSONArray())
        .put("userEngagementState", JSONObject.NULL)
        .put("userEngagementStateUpdatedAt", JSONObject.NULL)
        .put("clickToken", JSONObject.NULL)
        .put("impressionToken", JSONObject.NULL)
        .put("promptBadge", JSONObject.NULL)
    return JSONObject().put("id", id).put("attributes", attributes).put("links", JSONObject().put("share", "${siteId}/job/$id"))
}
