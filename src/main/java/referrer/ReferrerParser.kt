package referrer

import java.net.URLDecoder

/**
 * Reads the campaign source and medium from a referrer string in query form
 * ("utm_source=...&utm_medium=..."); null when either is missing.
 */
object ReferrerParser {
    fun parse(referrer: String): Referrer? {
        val params = referrer.split('&').mapNotNull { pair ->
            val parts = pair.split('=', limit = 2)
            if (parts.size == 2) try { URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts[1], "UTF-8") } catch (e: IllegalArgumentException) { null } else null
        }.toMap()
        val source = params["utm_source"] ?: return null
        val medium = params["utm_medium"] ?: return null
        return Referrer(source, medium)
    }

    class Referrer(private val source: String, private val medium: String) {
        fun source(): String = source
        fun medium(): String = medium
    }
}
