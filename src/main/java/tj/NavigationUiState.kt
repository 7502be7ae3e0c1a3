package tj

/**
 * The main navigation's state: whether the site has quick apply, whether on-platform matching is
 * on, and whether a My jobs reminder is pending.
 */
data class NavigationUiState(
    val hasQuickApply: Boolean = false,
    val isPlatformMatching: Boolean = false,
    val hasReminder: Boolean = false
)
