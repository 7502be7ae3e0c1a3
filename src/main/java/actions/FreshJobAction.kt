package actions

/**
 * An action of the fresh-jobs feed that asked for a reload.
 */
sealed class FreshJobAction {
    /** Load the feed again after it failed. */
    object Retry : FreshJobAction()
}
