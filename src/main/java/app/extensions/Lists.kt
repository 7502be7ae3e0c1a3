package app.extensions

/** The first element, or default when the list is empty. */
fun <T> List<T>.firstOrDefault(default: T): T = firstOrNull() ?: default
