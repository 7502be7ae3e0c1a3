package routing

/**
 * The deep link step of the route: handled once the activity told whether a link is pending,
 * ready once the Branch step finished.
 */
data class DeepLinkState(val handled: Boolean, val ready: Boolean)
