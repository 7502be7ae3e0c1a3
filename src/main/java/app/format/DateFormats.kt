/*
 * Holds one shared ISO year-month-day formatter, created once and reused.
 */
package app.format

import java.time.format.DateTimeFormatter

object DateFormats {
    private val isoDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    fun getIsoDateFormatter() = isoDateFormatter
}
