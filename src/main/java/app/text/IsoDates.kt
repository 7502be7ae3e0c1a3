package app.text

import app.format.DateFormats
import java.time.LocalDate

/** Reads an ISO date ("2023-05-01"); null when the text is not one. */
fun String.parseIsoDateString(): LocalDate? =
    runCatching { LocalDate.parse(this, DateFormats.getIsoDateFormatter()) }.getOrNull()
