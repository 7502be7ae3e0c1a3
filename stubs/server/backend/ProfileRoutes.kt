/*
 * Serves the signed-in user's profile from in-memory maps of the backend data, each keyed by the
 * user id found by matching the bearer token against the stored accounts. Saving a profile checks
 * the required fields and that any named resume was uploaded first, keeps the candidate id and
 * creation time of the previous save, and drops siteId and currentLocationComponents before
 * storing. A resume upload reads only the first multipart part that has a Content-Disposition
 * header, and checks its length in characters and its file extension. Citizenships, roles and job
 * titles come from the seed lists defined here. Deleting the account removes that user's accounts,
 * profile, resumes, job locations, saved alerts and devices.
 */
package backend

import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.util.UUID

/** A country a profile's citizenship can be set to. */
data class CitizenshipRecord(val name: String, val alpha2: String, val countryCode: String)

/** A role of an industry, with its names per locale ("en-AU" -> "Barista"). */
data class RoleRecord(val key: String, val names: Map<String, String>, val deprecated: Boolean = false)

/** An industry with its names per locale and its roles, offered on the sites listed. */
data class IndustryRecord(val key: String, val names: Map<String, String>, val roles: List<RoleRecord>)

/** The industries and roles of a group of sites. */
data class RolesRecord(val id: String, val industries: List<IndustryRecord>, val siteIds: List<String>)

/** A job title and the role it belongs to, for the job-title search. */
data class JobTitleRecord(val jobTitle: String, val role: String)

/** An uploaded resume: the name it is stored under and its content. */
data class ResumeRecord(val fileName: String, val content: String)

fun defaultCitizenships() = listOf(
    CitizenshipRecord("Australia", "AU", "61"),
    CitizenshipRecord("Malaysia", "MY", "60"),
    CitizenshipRecord("New Zealand", "NZ", "64"),
    CitizenshipRecord("Singapore", "SG", "65"),
    CitizenshipRecord("United Kingdom", "GB", "44"),
)

fun defaultRoles() = listOf(
    RolesRecord(
        id = "anz",
        industries = listOf(
            IndustryRecord("hospitality", mapOf("en-AU" to "Hospitality"), listOf(
                RoleRecord("barista", mapOf("en-AU" to "Barista")),
                RoleRecord("chef", mapOf("en-AU" to "Chef")),
            )),
            IndustryRecord("technology", mapOf("en-AU" to "Technology"), listOf(
                RoleRecord("software_developer", mapOf("en-AU" to "Software Developer")),
                RoleRecord("other", mapOf("en-AU" to "Other")),
            )),
        ),
        siteIds = listOf("au", "nz"),
    ),
)

fun defaultJobTitles() = listOf(
    JobTitleRecord("Barista", "barista"),
    JobTitleRecord("Head Chef", "chef"),
    JobTitleRecord("Software Developer", "software_developer"),
)

/** The id of the user whose access token signs the request ("Authorization: Bearer <token>"). */
fun BackendData.userIdOf(req: Request): String? {
    val token = req.header("Authorization")?.removePrefix("Bearer ")?.trim() ?: return null
    return accounts.values.firstOrNull { it.accessToken == token }?.userId
}

/**
 * The signed-in user's profile: get (404 without one), save (required fields checked), resume
 * upload (size and type checked) and download, job-location preferences, the lists a profile is filled from (citizenships,
 * industries and roles, job titles) and account deletion. State lives in [BackendData.profiles],
 * [BackendData.resumes], [BackendData.jobLocations], [BackendData.citizenships], [BackendData.roles] and
 * [BackendData.jobTitles].
 */
internal fun BackendServer.registerProfileRoutes() {

    fun unauthorized() = Response.error(401, "sign in required")

    route("GET", "profile") { req ->
        val userId = data.userIdOf(req) ?: return@route unauthorized()
        val profile = data.profiles[userId] ?: return@route Response.notFound("no profile")
        Response.json(profile)
    }

    route("PUT", "profile") { req ->
        val userId = data.userIdOf(req) ?: return@route unauthorized()
        val body = req.json() ?: return@route Response.error(400, "missing body")
        val missing = PROFILE_REQUIRED.filter { body.optString(it).isBlank() }
        if (missing.isNotEmpty()) return@route Response.error(422, "missing " + missing.joinToString())
        // The resume may be left empty, but a named one must have been uploaded.
        val resume = body.optString("resume")
        if (resume.isNotEmpty() && data.resumes[userId]?.containsKey(resume) != true) {
            return@route Response.error(422, "unknown resume $resume")
        }
        val now = Instant.now().toString()
        val previous = data.profiles[userId]
        val profile = JSONObject(body.toString())
            .put("candidateId", previous?.getString("candidateId") ?: UUID.randomUUID().toString())
            .put("createdAt", previous?.getString("createdAt") ?: now)
            .put("updatedAt", now)
        profile.remove("siteId")
        profile.remove("currentLocationComponents")
        if (!profile.has("workEligibility")) profile.put("workEligibility", JSONObject())
        data.profiles[userId] = profile
        Response.json(profile)
    }

    route("POST", "profile/resume") { req ->
        val userId = data.userIdOf(req) ?: return@route unauthorized()
        val part = MultipartPart.parse(req) ?: return@route Response.error(400, "missing resume part")
        if (part.name != "resume") return@route Response.error(400, "missing resume part")
        if (part.content.length > MAX_RESUME_CHARS) return@route Response.error(413, "resume too large")
        val extension = part.fileName.substringAfterLast('.', "").lowercase()
        if (extension !in RESUME_TYPES) return@route Response.error(422, "unsupported resume type .$extension")
        val stored = ResumeRecord(part.fileName, part.content)
        data.resumes.getOrPut(userId) { java.util.concurrent.ConcurrentHashMap() }[stored.fileName] = stored
        Response.json(JSONObject().put("resume", stored.fileName), 201)
    }

    route("GET", "profile/resume/{fileName}") { req ->
        val userId = data.userIdOf(req) ?: return@route unauthorized()
        val resume = data.resumes[userId]?.get(req.pathParams.getValue("fileName"))
            ?: return@route Response.notFound("no resume")
        Response(200, resume.content, "application/octet-stream")
    }

    route("GET", "profile/citizenships") { _ ->
        Response.json(JSONArray(data.citizenships.map {
            JSONObject().put("name", it.name).put("alpha2", it.alpha2).put("countryCode", it.countryCode)
        }))
    }

    route("GET", "profile/roles") { _ ->
        fun names(names: Map<String, String>) = JSONArray(names.map { (locale, name) ->
            JSONObject().put("displayName", name).put("locale", locale)
        })
        Response.json(JSONArray(data.roles.map { group ->
            JSONObject()
                .put("id", group.id)
                .put("siteIds", JSONArray(group.siteIds))
                .put("industries", JSONArray(group.industries.map { industry ->
                    JSONObject()
                        .put("key", industry.key)
                        .put("names", names(industry.names))
                        .put("roles", JSONArray(industry.roles.map { role ->
                            JSONObject().put("key", role.key).put("deprecated", role.deprecated).put("names", names(role.names))
                        }))
                }))
        }))
    }

    route("GET", "profile/job_titles") { req ->
        val query = req.query("query").orEmpty()
        Response.json(JSONArray(data.jobTitles.filter { it.jobTitle.contains(query, ignoreCase = true) }.map {
            JSONObject().put("jobTitle", it.jobTitle).put("role", it.role)
        }))
    }

    route("GET", "profile/job_locations") { req ->
        val userId = data.userIdOf(req) ?: return@route unauthorized()
        Response.json(data.jobLocations[userId] ?: JSONArray())
    }

    route("PUT", "profile/job_locations") { req ->
        val userId = data.userIdOf(req) ?: return@route unauthorized()
        val locations = try { JSONArray(req.body) } catch (e: org.json.JSONException) { null }
            ?: return@route Response.error(400, "expected a list of locations")
        data.jobLocations[userId] = locations
        Response.noContent()
    }

    route("DELETE", "account") { req ->
        val userId = data.userIdOf(req) ?: return@route unauthorized()
        data.accounts.values.removeIf { it.userId == userId }
        data.profiles.remove(userId)
        data.resumes.remove(userId)
        data.jobLocations.remove(userId)
        data.savedAlerts.remove(userId)
        data.devices.values.removeIf { it.userId == userId }
        Response.noContent()
    }
}

/** One part of a multipart/form-data body: its field name, file name and content. */
private class MultipartPart(val name: String, val fileName: String, val content: String) {
    companion object {
        fun parse(req: Request): MultipartPart? {
            val boundary = req.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
                ?: return null
            val part = req.body.split("--$boundary").firstOrNull { it.contains("Content-Disposition") } ?: return null
            val headers = part.substringBefore("\r\n\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return null
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return null
            return MultipartPart(name, fileName, part.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
        }
    }
}

private val PROFILE_REQUIRED = listOf(
    "givenName", "surName", "phoneNumber", "phoneNumberCountryAlpha2", "phoneNumberCountryCallingCode",
    "currentLocation", "privacySetting", "siteId",
)

private val RESUME_TYPES = setOf("pdf", "doc", "docx", "txt")

private const val MAX_RESUME_CHARS = 2 * 1024 * 1024
