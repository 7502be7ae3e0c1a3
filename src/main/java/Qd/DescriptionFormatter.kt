package Qd

import androidx.core.text.HtmlCompat

/** The listing's text as the detail page shows it: its HTML read as plain text. */
object DescriptionFormatter {
    fun format(text: String): String =
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
}
