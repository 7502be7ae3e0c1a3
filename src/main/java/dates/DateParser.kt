package dates

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

/**
 * Reads the ISO-8601 timestamps the backend sends; null when the text is not one.
 */
object DateParser {
    fun parse(text: String): Instant? = try {
        OffsetDateTime.parse(text).toInstant()
    } catch (e: DateTimeParseException) {
        try {
            Instant.parse(text)
        } catch (e: DateTimeParseException) {
            null
        }
    }
}
