package action

/** What the hybrid (web) apply flow asks the app to do. */
sealed class HybridAction {
    /** Open this page in a custom tab. */
    data class OpenUrl(val url: String) : HybridAction()

    /** The user applied for this job; the flow hands its id back to whoever started it. */
    data class JobApplied(val jobId: String) : HybridAction()
}
