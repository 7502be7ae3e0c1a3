package com.dorvodex.android.ng.domain

/**
 * Without an explicit screen this reports Screen.External, like SourcePages.Unknown.
 */
data class CustomSourcePage(override val value: String, override val screen: Screen = Screen.External): SourcePage
