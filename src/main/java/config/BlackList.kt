package config

/**
 * Browser packages not to use: for Custom Tabs and for external opening.
 */
data class BlackList(val customTabs: List<String>, val external: List<String>)
