/*
 * Implements Clipboard by writing each value as a labelled plain-text clip through the system
 * ClipboardManager.
 */
package app.platform

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.domain.Clipboard

class ClipboardWriter(
    private val context: Context
) : Clipboard {
    /**
     * A failed lookup or cast gives null here, and every copyToClipboard call then does nothing.
     */
    private val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    override fun copyToClipboard(label: String, value: String) {
        clipboardManager?.setPrimaryClip(
            ClipData.newPlainText(label, value)
        )
    }
}
