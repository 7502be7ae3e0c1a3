package backend

import org.json.JSONObject
import java.net.URLDecoder
import java.time.Instant
import java.util.Collections
import java.util.UUID

/** A resume file uploaded for a quick application: who opened the upload, its name and, once put, its content. */
data class UploadRecord(val userId: String, val fileName: String, val content: String? = null)

/** A quick application as the app sent it: the job, the form's fields and the resume upload it names. */
data class QuickApplicationRecord(
    val jobId: String,
    val fullName: String,
    val email: String,
    val phoneNumber: String?,
    val message: String?,
    val residentialLocation: String,
    val currentPosition: String?,
    val resumeUploadId: String,
    val sourcePage: String,
    val at: Instant,
)

/** An answer to the survey that follows an application. */
data class NpsRecord(val userId: String?, val score: Int, val feedback: String)

/**
 * Quick apply: the form of a job prefilled from the signed-in user's profile
 * ([BackendData.profiles], [BackendData.resumes], [BackendData.accounts]), resume uploads (opened,
 * then their file put to the url given; [BackendData.applicationUploads]), the application
 * ([BackendData.quickApplications], and the job applied in [BackendData.applications]) and the
 * survey after it ([BackendData.npsFeedback]); and profile apply, an application made with the saved
 * profile (recorded in [BackendData.applications]).
 */
internal fun BackendServer.registerApplyRoutes() {
    fun unauthorized() = Response.error(401, "sign in required")

    route("GET", "jobs/{jobId}/application_template") { req ->
        val userId = userOf(req) ?: return@route unauthorized()
        val jobId = req.pathParams.getValue("jobId")
        if (synchronized(data.jobs) { data.jobs.none { it.id == jobId } }) return@route Response.notFound("no job $jobId")
        val profile = data.profiles[userId]
        val email = data.accounts.values.firstOrNull { it.userId == userId }?.email
        val resume = profile?.optString("resume")?.takeIf { it.isNotEmpty() && data.resumes[userId]?.containsKey(it) == true }
        val attributes = JSONObject()
            .put("job", JSONObject().put("id", jobId))
            .put("fullName", profile?.let { "${it.optString("givenName")} ${it.optString("surName")}".trim() } ?: JSONObject.NULL)
            .put("email", email ?: JSONObject.NULL)
            .put("residentialLocation", profile?.optString("currentLocation")?.takeIf { it.isNotEmpty() } ?: JSONObject.NULL)
            .put("currentPosition", profile?.optString("currentRole")?.takeIf { it.isNotEmpty() } ?: JSONObject.NULL)
            .put("phoneNumber", profile?.optString("phoneNumber")?.takeIf { it.isNotEmpty() }?.let {
                JSONObject().put("number", it).put("dialingCode", profile.optString("phoneNumberCountryCallingCode"))
            } ?: JSONObject.NULL)
            .put("resumeUpload", resume?.let { JSONObject().put("id", PROFILE_RESUME + it).put("fileName", it) } ?: JSONObject.NULL)
        Response.json(JSONObject().put("data", JSONObject().put("type", "JobApplicationTemplate").put("attributes", attributes)))
    }

    route("POST", "job_applications/resume_uploads") { req ->
        val userId = userOf(req) ?: return@route unauthorized()
        val fileName = req.query("fileName")?.takeIf { it.isNotBlank() } ?: return@route Response.error(400, "missing fileName")
        val extension = fileName.substringAfterLast('.', "").lowercase()
        if (extension !in RESUME_EXTENSIONS) return@route Response.error(422, "unsupported resume type .$extension")
        val id = UUID.randomUUID().toString()
        data.applicationUploads[id] = UploadRecord(userId, fileName)
        Response.json(JSONObject().put("data", JSONObject().put("id", id).put("uploadUrl", "${baseUrl}uploads/resumes/$id")), 201)
    }

    route("PUT", "uploads/resumes/{uploadId}") { req ->
        val id = req.pathParams.getValue("uploadId")
        val upload = data.applicationUploads[id] ?: return@route Response.notFound("no upload $id")
        if (req.body.isEmpty()) return@route Response.error(400, "empty file")
        if (req.body.length > MAX_UPLOAD_CHARS) return@route Response.error(413, "file too large")
        data.applicationUploads[id] = upload.copy(content = req.body)
        Response(200, "")
    }

    route("POST", "job_applications") { req ->
        val userId = userOf(req) ?: return@route unauthorized()
        val body = req.json() ?: return@route Response.error(400, "missing body")
        val attributes = body.optJSONObject("data")?.optJSONObject("attributes") ?: return@route Response.error(400, "missing attributes")
        val jobId = attributes.optJSONObject("job")?.optString("id").orEmpty()
        if (synchronized(data.jobs) { data.jobs.none { it.id == jobId } }) return@route Response.notFound("no job $jobId")
        val missing = listOf("fullName", "email", "residentialLocation").filter { attributes.optString(it).isBlank() }
        if (missing.isNotEmpty()) return@route Response.error(422, "missing " + missing.joinToString())
        val uploadId = attributes.optJSONObject("resumeUpload")?.optString("id").orEmpty()
        val resumeKnown = if (uploadId.startsWith(PROFILE_RESUME)) {
            data.resumes[userId]?.containsKey(uploadId.removePrefix(PROFILE_RESUME)) == true
        } else {
            data.applicationUploads[uploadId]?.let { it.userId == userId && it.content != null } == true
        }
        if (!resumeKnown) return@route Response.error(422, "unknown resume upload $uploadId")
        val record = QuickApplicationRecord(
            jobId = jobId,
            fullName = attributes.getString("fullName"),
            email = attributes.getString("email"),
            phoneNumber = attributes.optJSONObject("phoneNumber")?.optString("number")?.takeIf { it.isNotEmpty() },
            message = attributes.optString("message").takeIf { attributes.has("message") && !attributes.isNull("message") },
            residentialLocation = attributes.getString("residentialLocation"),
            currentPosition = attributes.optString("currentPosition").takeIf { !attributes.isNull("currentPosition") && it.isNotEmpty() },
            resumeUploadId = uploadId,
            sourcePage = body.optJSONObject("meta")?.optString("sourcePage").orEmpty(),
            at = Instant.now(),
        )
        data.quickApplications.getOrPut(userId) { Collections.synchronizedList(mutableListOf()) }.add(record)
        data.applyToJob(userId, jobId, at = record.at)
        Response(201, "")
    }

    // Profile apply: the application is made with the user's saved profile ([BackendData.profiles]).
    route("POST", "profile/apply/start") { req ->
        userOf(req) ?: return@route unauthorized()
        Response.noContent()
    }

    route("POST", "profile/apply") { req ->
        val userId = userOf(req) ?: return@route unauthorized()
        val jobId = req.json()?.optString("jobId").orEmpty()
        if (synchronized(data.jobs) { data.jobs.none { it.id == jobId } }) return@route Response.notFound("no job $jobId")
        if (data.profiles[userId] == null) return@route Response.error(422, "no profile to apply with")
        data.applyToJob(userId, jobId)
        Response.json(JSONObject().put("url", "${baseUrl}jobs/$jobId/application"))
    }

    route("POST", "nps_feedback") { req ->
        val form = req.body.split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(key, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }
        val score = form["score"]?.toIntOrNull()?.takeIf { it in 0..10 } ?: return@route Response.error(400, "score must be 0 to 10")
        data.npsFeedback.add(NpsRecord(userOf(req), score, form["feedback"].orEmpty()))
        Response(201, "")
    }
}

/** Upload ids of a resume the profile holds start with this; the rest is its file name. */
private const val PROFILE_RESUME = "profile:"
private val RESUME_EXTENSIONS = setOf("pdf", "doc", "docx")
private const val MAX_UPLOAD_CHARS = 2 * 1024 * 1024
