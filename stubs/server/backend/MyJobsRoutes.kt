package backend

import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * A user's application to a job: when it was made and where it stands, as the service names the
 * status ("SUBMITTED", "REVIEWED", "SCHEDULED_INTERVIEW", ...), and the status of its video
 * screening once one was answered ("Submitted"; VideoRoutes).
 */
data class ApplicationRecord(
    val jobId: String,
    val appliedAt: Instant,
    val status: String = "SUBMITTED",
    val videoScreeningStatus: String? = null,
)

/** Records an application of the user to the job, as the app's job_applications call does. */
fun BackendData.applyToJob(userId: String, jobId: String, status: String = "SUBMITTED", at: Instant = Instant.now()) {
    val list = applications.getOrPut(userId) { Collections.synchronizedList(mutableListOf()) }
    synchronized(list) {
        list.removeAll { it.jobId == jobId }
        list.add(ApplicationRecord(jobId, at, status))
    }
}

/**
 * The My jobs tab's data, computed from what the backend keeps: a user's saved jobs
 * ([BackendData.savedJobs]), their job applications ([BackendData.applications]) and the reminders
 * of their lists. A list has a reminder while it holds
 * something the user did not have in it when they last dismissed its reminder
 * ([BackendData.dismissedReminders]).
 */
internal fun BackendServer.registerMyJobsRoutes() {
    route("GET", "users/{userId}/saved_jobs") { req ->
        val userId = req.pathParams.getValue("userId")
        if (userOf(req) != userId) return@route Response.error(401, "not signed in as $userId")
        val jobs = savedJobRecords(userId)
        Response.json(JSONObject().put("data", JSONArray(jobs.mapIndexed { index, job -> job.toSearchJson(true, index) })))
    }

    route("GET", "users/{userId}/applied_jobs") { req ->
        val userId = req.pathParams.getValue("userId")
        if (userOf(req) != userId) return@route Response.error(401, "not signed in as $userId")
        val saved = data.savedJobs[userId]?.let { synchronized(it) { it.toSet() } }.orEmpty()
        val jobs = synchronized(data.jobs) { data.jobs.associateBy { it.id } }
        val applied = applicationsOf(userId).sortedByDescending { it.appliedAt }.mapNotNull { application ->
            jobs[application.jobId]?.let { it to application }
        }
        Response.json(JSONObject().put("data", JSONArray(applied.mapIndexed { index, (job, application) ->
            job.toSearchJson(job.id in saved, index).also { json ->
                json.getJSONObject("attributes")
                    .put("appliedAt", application.appliedAt.toString())
                    .put("applicationStatus", application.status)
                    .put("applicationStatusUpdatedAt", application.appliedAt.toString())
                    .put("userEngagementState", "APPLIED")
                    .put("userEngagementStateUpdatedAt", application.appliedAt.toString())
                    .put("hasVideoScreening", job.id in data.videoScreeningJobs)
                    .put("videoScreeningStatus", application.videoScreeningStatus ?: "NotStarted".takeIf { job.id in data.videoScreeningJobs })
            }
        })))
    }

    route("POST", "users/{userId}/job_applications") { req ->
        val userId = req.pathParams.getValue("userId")
        if (userOf(req) != userId) return@route Response.error(401, "not signed in as $userId")
        val jobId = req.query("jobId") ?: return@route Response.error(400, "missing query parameter: jobId")
        if (synchronized(data.jobs) { data.jobs.none { it.id == jobId } }) return@route Response.notFound("no job $jobId")
        data.applyToJob(userId, jobId)
        Response(201, "")
    }

    route("GET", "users/{userId}/reminders") { req ->
        val userId = req.pathParams.getValue("userId")
        if (userOf(req) != userId) return@route Response.error(401, "not signed in as $userId")
        val attributes = JSONObject()
            .put("hasSavedJobs", hasReminder(userId, SAVED_JOBS))
            .put("hasAppliedJobs", hasReminder(userId, APPLIED_JOBS))
        Response.json(JSONObject().put("data", JSONObject().put("attributes", attributes)))
    }

    route("DELETE", "users/{userId}/reminders/{list}") { req ->
        val userId = req.pathParams.getValue("userId")
        if (userOf(req) != userId) return@route Response.error(401, "not signed in as $userId")
        val list = req.pathParams.getValue("list")
        if (list != SAVED_JOBS && list != APPLIED_JOBS) return@route Response.notFound("no list $list")
        data.dismissedReminders.getOrPut(userId) { ConcurrentHashMap() }[list] = listItems(userId, list)
        Response.noContent()
    }
}

private const val SAVED_JOBS = "saved_jobs"
private const val APPLIED_JOBS = "applied_jobs"

/** The jobs the user saved that the backend still holds, in the order saved. */
private fun BackendServer.savedJobRecords(userId: String): List<JobRecord> {
    val ids = data.savedJobs[userId]?.let { synchronized(it) { it.toList() } }.orEmpty()
    val jobs = synchronized(data.jobs) { data.jobs.associateBy { it.id } }
    return ids.mapNotNull { jobs[it] }
}

private fun BackendServer.applicationsOf(userId: String): List<ApplicationRecord> =
    data.applications[userId]?.let { synchronized(it) { it.toList() } }.orEmpty()

/**
 * What a list holds now, as its reminder compares it: saved job ids, and each application with its
 * status (so a status that changes is news).
 */
private fun BackendServer.listItems(userId: String, list: String): Set<String> = when (list) {
    SAVED_JOBS -> savedJobRecords(userId).map { it.id }.toSet()
    else -> applicationsOf(userId).map { "${it.jobId}:${it.status}" }.toSet()
}

private fun BackendServer.hasReminder(userId: String, list: String): Boolean {
    val dismissed = data.dismissedReminders[userId]?.get(list).orEmpty()
    return (listItems(userId, list) - dismissed).isNotEmpty()
}
