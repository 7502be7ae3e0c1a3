package backend

import java.time.Instant
import java.time.temporal.ChronoUnit

/** A job the backend serves (search results, counts, job detail), as the app's search DTOs need it. */
data class JobRecord(
    val id: String,
    val siteId: String,
    val title: String,
    val company: String,
    val location: String,
    val formattedSalary: String?,
    val listedDate: Instant,
    val workType: String,
    val abstract: String,
    val content: String,
    val isQuickApply: Boolean = false,
    val isSponsored: Boolean = false,
)

/**
 * Whether this job matches a search: every keyword word in its title or company, and the location
 * in its location (case-insensitive); empty keywords or location match every job of the site.
 */
fun JobRecord.matches(siteId: String, keywords: String, location: String): Boolean {
    if (!this.siteId.equals(siteId, ignoreCase = true)) return false
    val words = keywords.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    val keywordsMatch = words.all { title.contains(it, ignoreCase = true) || company.contains(it, ignoreCase = true) }
    return keywordsMatch && this.location.contains(location.trim(), ignoreCase = true)
}

/** The jobs a fresh backend holds: a few per kind of work on the Australian site, listed over the last days. */
fun defaultJobs(now: Instant = Instant.now()): List<JobRecord> {
    fun daysAgo(days: Long) = now.minus(days, ChronoUnit.DAYS)
    return listOf(
        JobRecord("job-1", "au", "Software Developer", "Harbour Tech", "Sydney NSW", "$110,000 - $130,000 a year", daysAgo(1), "Full time",
            "Build and ship our mobile apps.", "Join a small team building Android and web apps."),
        JobRecord("job-2", "au", "Senior Software Developer", "Southern Cross Bank", "Melbourne VIC", "$150,000 a year", daysAgo(3), "Full time",
            "Lead development of banking services.", "Design, build and run services for millions of customers.", isQuickApply = true),
        JobRecord("job-3", "au", "Barista", "Laneway Coffee", "Melbourne VIC", "$28 an hour", daysAgo(0), "Casual",
            "Make great coffee in a busy cafe.", "Morning shifts, weekends required."),
        JobRecord("job-4", "au", "Registered Nurse", "Sydney Health", "Sydney NSW", "$95,000 a year", daysAgo(2), "Full time",
            "Ward nursing in a city hospital.", "Rotating rosters with a supportive team.", isQuickApply = true),
        JobRecord("job-5", "au", "Data Analyst", "Outback Analytics", "Brisbane QLD", null, daysAgo(5), "Contract",
            "Turn data into decisions.", "SQL, dashboards and reporting for retail clients."),
        JobRecord("job-6", "au", "Graphic Designer", "Bondi Studio", "Sydney NSW", "$75,000 a year", daysAgo(7), "Part time",
            "Design for print and web.", "Brand work for local businesses.", isSponsored = true),
        JobRecord("job-7", "au", "Warehouse Assistant", "Perth Logistics", "Perth WA", "$30 an hour", daysAgo(4), "Casual",
            "Pick, pack and dispatch orders.", "Forklift licence an advantage."),
        JobRecord("job-8", "au", "Sales Assistant", "Harbour Retail", "Sydney NSW", "$27 an hour", daysAgo(6), "Part time",
            "Help customers in our flagship store.", "Weekend availability required."),
    )
}
