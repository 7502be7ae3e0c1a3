package suggestions

/** A keyword the server suggests for what was typed. */
data class Suggestion(val text: String)
