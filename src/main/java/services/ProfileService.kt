package services

/**
 * The clock the preference migrations stamp the first open with.
 */
object ProfileService {
    /** Milliseconds since the epoch. */
    @JvmStatic
    fun currentTimestamp(): Long = System.currentTimeMillis()
}
