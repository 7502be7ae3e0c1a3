package com.dorvodex.android.ng.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a job sits in the results: the section the service put it in and its index there.
 */
sealed class SectionedIndex : Parcelable {
    @Parcelize
    data class Main(val index: Int) : SectionedIndex()

    @Parcelize
    data class Other(val section: String, val index: Int) : SectionedIndex()

    @Parcelize
    data object None : SectionedIndex()

    companion object {
        val EMPTY: SectionedIndex = None

        fun parse(section: String?, index: Int?): SectionedIndex = when {
            index == null -> EMPTY
            section == null || section == "main" -> Main(index)
            else -> Other(section, index)
        }
    }
}
