package user

/**
 * What the selected country's site offers.
 */
data class UserSettings(val hasQuickApply: Boolean)
