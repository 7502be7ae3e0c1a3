package backend

import java.util.concurrent.ConcurrentHashMap

/** Thread-safe in-memory state that [BackendServer]'s routes read and write. */
class BackendData {
    /** Lowest app version still served, used for platforms without their own entry. */
    @Volatile
    var minimumSupportedVersion: String = "1.0.0"

    /** Per-platform overrides of [minimumSupportedVersion], keyed by platform (e.g. "android"). */
    val minimumVersionByPlatform: MutableMap<String, String> = ConcurrentHashMap()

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
