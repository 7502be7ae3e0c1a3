package backend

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
    val remoteConfig: MutableMap<String, String> = ConcurrentHashMap()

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
