package app.dates

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** Reads and writes the dates of the profile API. */
object DateParser {
    /** A calendar date as the instant its day starts, in UTC. */
    fun parseDate(date: LocalDate): Instant = date.atStartOfDay(ZoneOffset.UTC).toInstant()

    /** An ISO-8601 instant, e.g. "2023-05-01T00:00:00Z". */
    fun parseDateTime(text: String): Instant = Instant.parse(text)

    fun formatInstant(instant: Instant): String = instant.toString()
}
