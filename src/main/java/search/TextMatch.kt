package search

/**
 * Where [term] first occurs in this text, as start..end (end exclusive, as a text selection), or
 * null when it does not occur or is empty.
 */
fun String.mapRange(term: String, ignoreCase: Boolean): IntRange? {
    if (term.isEmpty()) return null
    val start = indexOf(term, ignoreCase = ignoreCase)
    return if (start < 0) null else start..start + term.length
}
