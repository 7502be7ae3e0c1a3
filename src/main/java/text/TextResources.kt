package text

import android.content.Context
import androidx.annotation.StringRes

/**
 * Strings made from resources.
 */
object TextResources {
    /** The format string formatRes with the string argRes as its argument. */
    fun format(context: Context, @StringRes formatRes: Int, @StringRes argRes: Int): String =
        context.getString(formatRes, context.getString(argRes))
}
