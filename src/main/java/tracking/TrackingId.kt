package tracking

import java.security.MessageDigest

/**
 * The id sent to trackers in place of the raw id: its SHA-256 as hex.
 */
val String.trackingId: String
    get() = MessageDigest.getInstance("SHA-256").digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
