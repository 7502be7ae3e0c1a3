/*
 * Replaces each URLSpan of a string resource with a ClickableSpan over the same range that hands
 * the parsed href to linkHandler. It then shows the text with LinkMovementMethod so that taps
 * reach those spans.
 */
package com.dorvodex.android.presentation.gdpr

import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Shows the string resource in the text view with each of its links (<a href>) handed to
 * linkHandler when tapped.
 */
class TermsLinkifier(
    textView: TextView,
    @StringRes textForLinkificationRes: Int,
    linkHandler: (Uri) -> Unit
) {
    init {
        // getText keeps the resource's markup, including its links, which getString would drop.
        val text = SpannableString(textView.context.getText(textForLinkificationRes))
        text.getSpans(0, text.length, URLSpan::class.java).forEach { urlSpan ->
            val start = text.getSpanStart(urlSpan)
            val end = text.getSpanEnd(urlSpan)
            // Removing the URLSpan leaves the new span as the only clickable one there, so a tap
            // goes to linkHandler rather than opening the URL.
            text.removeSpan(urlSpan)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = linkHandler(Uri.parse(urlSpan.url))
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
