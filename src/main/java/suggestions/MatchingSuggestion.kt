package suggestions

/**
 * A suggestion for what was typed: its text, where the typed term lies in it (null when it does
 * not), and for a place the id it has at the location service.
 */
data class MatchingSuggestion(
    val locationId: String = "",
    val title: String,
    val range: IntRange?,
)
