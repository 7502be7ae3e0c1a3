package impressions

/**
 * A job card seen in a list: its index and how much of it was on screen.
 */
data class JobAttribute(val index: Int, val visibleHeight: Int)
