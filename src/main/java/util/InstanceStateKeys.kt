package util

/**
 * The instance state key [key] under [prefix], e.g. "ImpressionManager.SolImpressionTracker".
 */
fun prefixedKey(prefix: String, key: String): String = "$prefix.$key"
