package com.dorvodex.android.ng.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How many jobs the service put in each section of a results page.
 */
@Parcelize
data class SectionSizes(val sizes: Map<String, Int>) : Parcelable {
    companion object {
        val EMPTY = SectionSizes(emptyMap())

        fun parse(sections: Map<String, Int>?): SectionSizes = sections?.let { SectionSizes(it) } ?: EMPTY
    }
}
