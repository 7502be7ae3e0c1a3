package analytics

/**
 * A screen's analytics: its views and the actions on it.
 */
interface Analytics {
    fun trackScreenView()

    fun trackPlayStoreClick()
}
