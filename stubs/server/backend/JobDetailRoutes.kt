package backend

import org.json.JSONArray
import org.json.JSONObject

/**
 * The job detail page's data, computed from the jobs the backend keeps ([BackendData.jobs]): a
 * job's detail with the user's saved flag ([BackendData.savedJobs]) and the searches related to
 * it, and the salary suggestion for jobs like it (the site's jobs sharing a word of its title).
 */
internal fun BackendServer.registerJobDetailRoutes() {
    route("GET", "jobs/{jobId}") { req ->
        val job = findJob(req.pathParams.getValue("jobId"), req.query("siteId"))
            ?: return@route Response.notFound("no job ${req.pathParams["jobId"]}")
        val isSaved = userOf(req)?.let { data.savedJobs[it] }?.let { synchronized(it) { job.id in it } } ?: false
        Response.json(
            JSONObject()
                .put("data", job.toDetailJson(isSaved, baseUrl))
                .put("jsonapi", JSONObject().put("version", "1.0"))
                .put("meta", JSONObject().put("relatedSearches", JSONArray(relatedTo(job))))
        )
    }

    route("GET", "jobs/{jobId}/salary_suggest") { req ->
        val job = findJob(req.pathParams.getValue("jobId"), req.query("siteId"))
            ?: return@route Response.notFound("no job ${req.pathParams["jobId"]}")
        val salaries = similarJobs(job).mapNotNull { it.yearlySalary() }
        if (salaries.isEmpty()) return@route Response.notFound("no salaries for jobs like ${job.id}")
        val suggestion = JSONObject()
            .put("range", JSONObject().put("min", salaries.min()).put("max", salaries.max()))
            .put("averageRange", JSONObject().put("min", salaries.min()).put("max", salaries.max()).put("average", salaries.sum() / salaries.size))
            .put("currency", CURRENCIES[job.siteId.lowercase()] ?: "USD")
        val request = JSONObject()
            .put("jobTitle", job.title)
            .put("category", JSONObject.NULL)
            .put("location", job.location)
            .put("workType", job.workType.uppercase().replace(' ', '_').takeIf { it in WORK_TYPES } ?: "UNIDENTIFIED")
            .put("salaryType", "ANNUAL_PACKAGE")
        Response.json(JSONObject().put("data", JSONObject().put("suggestion", suggestion)).put("query", JSONObject().put("request", request)))
    }
}

private val CURRENCIES = mapOf("au" to "AUD", "nz" to "NZD", "uk" to "GBP", "sg" to "SGD", "my" to "MYR", "id" to "IDR", "th" to "THB")
private val WORK_TYPES = setOf("TEMPORARY", "INTERNSHIP", "CASUAL", "CONTRACT", "PART_TIME", "FULL_TIME")

/** The job with this id, on the given site when one is named. */
private fun BackendServer.findJob(jobId: String, siteId: String?): JobRecord? =
    synchronized(data.jobs) { data.jobs.firstOrNull { it.id == jobId && (siteId == null || it.siteId.equals(siteId, true)) } }

private fun JobRecord.titleWords() = title.split(Regex("\\s+")).filter { it.length > 2 }.map { it.lowercase() }.toSet()

/** The site's jobs sharing a word of this job's title, this job included. */
private fun BackendServer.similarJobs(job: JobRecord): List<JobRecord> {
    val words = job.titleWords()
    return synchronized(data.jobs) { data.jobs.filter { it.siteId.equals(job.siteId, true) && it.titleWords().any(words::contains) } }
}

/** Searches for the titles of the other jobs like this one, in its location; at most three. */
private fun BackendServer.relatedTo(job: JobRecord): List<JSONObject> =
    similarJobs(job).asSequence()
        .filter { it.id != job.id }
        .map { it.title }
        .filter { !it.equals(job.title, ignoreCase = true) }
        .distinct()
        .take(3)
        .map { JSONObject().put("keywords", it).put("location", job.location) }
        .toList()

/** The yearly salary the listing's text gives (hourly rates over a 38-hour week), null when it gives none. */
private fun JobRecord.yearlySalary(): Long? {
    val text = formattedSalary ?: return null
    val amount = Regex("[0-9][0-9,]*").find(text)?.value?.replace(",", "")?.toLongOrNull() ?: return null
    return if (text.contains("hour", ignoreCase = true)) amount * 38 * 52 else amount
}

/** The job in the shape of the app's JobDetailResponse: every attribute present, null when unknown. */
private fun JobRecord.toDetailJson(isSaved: Boolean, baseUrl: String): JSONObject {
    val attributes = JSONObject()
        .put("title", title)
        .put("abstract", abstract)
        .put("advertiser", JSONObject().put("id", company).put("name", company))
        .put("listedDate", listedDate.toString())
        .put("employer", JSONObject().put("id", company).put("name", company))
        .put("location", JSONObject().put("id", location).put("name", location).put("countryCode", siteId))
        .put("normalisedTitle", title.lowercase())
        .put("formattedSalary", formattedSalary ?: JSONObject.NULL)
        .put("userEngagementState", JSONObject.NULL)
        .put("userEngagementStateUpdatedAt", JSONObject.NULL)
        .put("applied", false)
        .put("workTypes", JSONArray().put(JSONObject().put("id", workType).put("name", workType)))
        .put("content", content)
        .put("isQuickApply", isQuickApply)
        .put("isSaved", isSaved)
        .put("isExpired", false)
        .put("isDirectPosting", false)
        .put("isSponsored", isSponsored)
        .put("isUrgentHiring", false)
        .put("promptBadge", JSONObject.NULL)
    val links = JSONObject().put("share", "${baseUrl}job/$id")
    if (isQuickApply) links.put("quickApply", "${baseUrl}jobs/$id/quick_apply") else links.put("external", "${baseUrl}jobs/$id/linkout")
    return JSONObject().put("id", id).put("attributes", attributes).put("links", links)
}
