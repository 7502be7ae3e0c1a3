package backend

import org.json.JSONObject
import java.util.UUID

/** A video answer to a video screening: who opened its upload, for which job and site, and once put, its content. */
data class VideoUploadRecord(val userId: String, val jobId: String, val siteId: String, val content: String? = null)

/**
 * Video screenings: an applicant of a job whose employer asks for a video
 * ([BackendData.videoScreeningJobs]) gets a url to put the video to ([BackendData.videoUploads],
 * at most [BackendData.maxVideoUploadChars] long), then confirms the upload, which sets the video
 * screening status of the application ([ApplicationRecord.videoScreeningStatus]) that the applied
 * jobs list reports.
 */
internal fun BackendServer.registerVideoRoutes() {
    fun applicationOf(userId: String, jobId: String): ApplicationRecord? =
        data.applications[userId]?.let { synchronized(it) { it.lastOrNull { record -> record.jobId == jobId } } }

    route("GET", "users/{userId}/video_screenings/upload_url") { req ->
        val userId = req.pathParams.getValue("userId")
        if (userOf(req) != userId) return@route Response.error(401, "not signed in as $userId")
        val jobId = req.query("jobId") ?: return@route Response.error(400, "missing query parameter: jobId")
        val siteId = req.query("siteId") ?: return@route Response.error(400, "missing query parameter: siteId")
        if (applicationOf(userId, jobId) == null || jobId !in data.videoScreeningJobs) {
            return@route Response.notFound("no video screening for $userId in job $jobId")
        }
        val id = UUID.randomUUID().toString()
        data.videoUploads[id] = VideoUploadRecord(userId, jobId, siteId)
        Response.json(JSONObject().put("url", "${baseUrl}uploads/videos/$id"))
    }

    route("PUT", "uploads/videos/{uploadId}") { req ->
        val id = req.pathParams.getValue("uploadId")
        val upload = data.videoUploads[id] ?: return@route Response.notFound("no upload $id")
        if (req.body.isEmpty()) return@route Response.error(400, "empty file")
        if (req.body.length > data.maxVideoUploadChars) return@route Response.error(413, "file too large")
        data.videoUploads[id] = upload.copy(content = req.body)
        Response(200, "")
    }

    route("POST", "users/{userId}/video_screenings") { req ->
        val userId = req.pathParams.getValue("userId")
        if (userOf(req) != userId) return@route Response.error(401, "not signed in as $userId")
        val body = req.json() ?: return@route Response.error(400, "missing body")
        val jobId = body.optString("jobId")
        val status = body.optJSONObject("updateFields")?.optString("videoScreeningStatus")?.takeIf { it.isNotEmpty() }
            ?: return@route Response.error(400, "missing updateFields.videoScreeningStatus")
        val application = applicationOf(userId, jobId) ?: return@route Response.notFound("no application of $userId to $jobId")
        if (data.videoUploads.values.none { it.userId == userId && it.jobId == jobId && it.content != null }) {
            return@route Response.error(422, "no video uploaded for $jobId")
        }
        val list = data.applications.getValue(userId)
        synchronized(list) { list[list.indexOf(application)] = application.copy(videoScreeningStatus = status) }
        Response.noContent()
    }
}
