package resources

import androidx.annotation.StringRes

/**
 * The app's strings, for code that has no Context of its own.
 */
fun interface ResourceProvider {
    fun getString(@StringRes id: Int): String
}
