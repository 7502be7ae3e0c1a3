package app.time

import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** Writes instants as dates. */
object DateFormatter {
    /** The UTC date of the instant in the given format. */
    fun format(instant: Instant, formatter: DateTimeFormatter): String = formatter.format(instant.atZone(ZoneOffset.UTC))

    /** The date of the instant in the zone, as day/month/year. */
    fun format(instant: Instant, zone: ZoneId): String = DISPLAY_FORMAT.format(instant.atZone(zone))

    private val DISPLAY_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
}
