package routing

/**
 * The Branch step of the route: handled once Branch answered (or timed out), ready once the
 * steps before it finished.
 */
data class BranchState(val handled: Boolean, val ready: Boolean)
