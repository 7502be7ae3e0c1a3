package backend

import org.json.JSONObject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/** Thread-safe in-memory state that [BackendServer]'s routes read and write. */
class BackendData {
    /** Lowest app version still served, used for platforms without their own entry. */
    @Volatile
    var minimumSupportedVersion: String = "1.0.0"

    /** Per-platform overrides of [minimumSupportedVersion], keyed by platform (e.g. "android"). */
    val minimumVersionByPlatform: MutableMap<String, String> = ConcurrentHashMap()

    /** The remote config values served to the app (key -> value as text), e.g. feature flags. */
    val remoteConfig: MutableMap<String, String> = ConcurrentHashMap(
        // The place index the app's location search uses and the identity pool it signs in to.
        mapOf("aws_cognito_identity_pool_id" to "ap-southeast-2:stand-in-pool", "aws_place_index" to "stand-in-places")
    )

    /** Saved searches (job alerts) per user id, in the order they were saved (AlertsRoutes). */
    val savedAlerts: MutableMap<String, MutableList<SavedAlertRecord>> = ConcurrentHashMap()

    /** The jobs the backend holds (see Jobs.kt): what searches find and job counts count. */
    val jobs: MutableList<JobRecord> = Collections.synchronizedList(defaultJobs().toMutableList())

    /** The ids of the jobs each user saved, by user id, in the order saved (SearchRoutes). */
    val savedJobs: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()

    /**
     * What each user had in a My jobs list when they dismissed its reminder, by user id and list
     * ("saved_jobs", "applied_jobs"); what came since is the reminder (MyJobsRoutes).
     */
    val dismissedReminders: MutableMap<String, MutableMap<String, Set<String>>> = ConcurrentHashMap()

    /** The job applications of each user, by user id, in the order made (MyJobsRoutes). */
    val applications: MutableMap<String, MutableList<ApplicationRecord>> = ConcurrentHashMap()

    /** Resume files uploaded for quick applications, by upload id (ApplyRoutes). */
    val applicationUploads: MutableMap<String, UploadRecord> = ConcurrentHashMap()

    /** The quick applications each user sent, by user id, in the order sent (ApplyRoutes). */
    val quickApplications: MutableMap<String, MutableList<QuickApplicationRecord>> = ConcurrentHashMap()

    /** The answers to the survey that follows an application, in the order sent (ApplyRoutes). */
    val npsFeedback: MutableList<NpsRecord> = Collections.synchronizedList(mutableListOf())

    /** What the search form's keyword field is offered as the user types (SearchFormRoutes). */
    val autocompleteKeywords: MutableList<String> = Collections.synchronizedList(
        mutableListOf("Software Developer", "Senior Software Developer", "Barista", "Registered Nurse", "Data Analyst",
            "Graphic Designer", "Warehouse Assistant", "Sales Assistant", "Developer", "Designer")
    )

    /** What the search form's location field is offered as the user types (SearchFormRoutes). */
    val autocompleteLocations: MutableList<String> = Collections.synchronizedList(
        mutableListOf("Sydney NSW", "Melbourne VIC", "Brisbane QLD", "Perth WA", "Adelaide SA", "Hobart TAS")
    )

    /** The most searched keywords by site id, most searched first (OnboardingRoutes). */
    val popularKeywords: MutableMap<String, MutableList<String>> = ConcurrentHashMap(
        mapOf("au" to Collections.synchronizedList(mutableListOf("Barista", "Registered Nurse", "Data Analyst", "Warehouse Assistant")))
    )

    /** The onboarding profile of each user, by user id, as last saved (ProfileOnboardingRoutes). */
    val onboardingProfiles: MutableMap<String, JSONObject> = ConcurrentHashMap()

    /** The places of the place index (AwsPlaceIndexRoutes). */
    val places: MutableList<PlaceRecord> = Collections.synchronizedList(defaultPlaces().toMutableList())

    /** The session tokens of the AWS credentials handed out (AwsPlaceIndexRoutes). */
    val awsSessions: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /** Email and password accounts by lower-case email (AuthRoutes). */
    val accounts: MutableMap<String, AccountRecord> = ConcurrentHashMap()

    /** Password-reset and confirmation e-mail requests, as "password_reset:<email>" / "confirmation:<email>". */
    val authRequests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Push registrations by device id (AuthRoutes). */
    val devices: MutableMap<String, DeviceRecord> = ConcurrentHashMap()

    /** Profiles by user id, as the app last saved them, in the API's JSON shape (ProfileRoutes). */
    val profiles: MutableMap<String, org.json.JSONObject> = ConcurrentHashMap()

    /** Uploaded resumes by user id, then by file name (ProfileRoutes). */
    val resumes: MutableMap<String, MutableMap<String, ResumeRecord>> = ConcurrentHashMap()

    /** The places each user wants to work in, as the app last saved them (ProfileRoutes). */
    val jobLocations: MutableMap<String, org.json.JSONArray> = ConcurrentHashMap()

    /** The countries a profile's citizenship can be set to (ProfileRoutes). */
    val citizenships: MutableList<CitizenshipRecord> = Collections.synchronizedList(defaultCitizenships().toMutableList())

    /** The industries and roles per group of sites (ProfileRoutes). */
    val roles: MutableList<RolesRecord> = Collections.synchronizedList(defaultRoles().toMutableList())

    /** The job titles the profile's job-title search finds (ProfileRoutes). */
    val jobTitles: MutableList<JobTitleRecord> = Collections.synchronizedList(defaultJobTitles().toMutableList())

    /** The local-jobs matches the app reported having shown, in the order reported (LocalJobsRoutes). */
    val localJobMatches: MutableList<LocalJobMatchRecord> = Collections.synchronizedList(mutableListOf())

    /** The jobs whose employers ask applicants for a recorded video (VideoRoutes). */
    val videoScreeningJobs: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /** Video screening answers by upload id (VideoRoutes). */
    val videoUploads: MutableMap<String, VideoUploadRecord> = ConcurrentHashMap()

    /** The longest video the upload url takes, in characters of its body (VideoRoutes). */
    @Volatile
    var maxVideoUploadChars: Int = 5_000_000

    fun minimumVersionFor(platform: String?): String =
        platform?.let { minimumVersionByPlatform[it] } ?: minimumSupportedVersion

    fun isSupported(version: String, platform: String?): Boolean =
        compareVersions(version, minimumVersionFor(platform)) >= 0

    companion object {
        /** Compares dot-separated versions part by part as numbers; missing parts count as 0. */
        fun compareVersions(a: String, b: String): Int {
            val left = a.trim().split('.').map { it.toIntOrNull() ?: 0 }
            val right = b.trim().split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(left.size, right.size)) {
                val cmp = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
                if (cmp != 0) return cmp
            }
            return 0
        }
    }
}
