/*
 * A parcelable source page with a free-form value, whose screen defaults to Screen.External.
 */
package com.dorvodex.android.ng.domain

import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomSourcePage(override val value: String, override val screen: Screen = Screen.External): SourcePage
