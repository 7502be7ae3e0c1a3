package app.domain

/**
 * Puts a labelled text on the device's clipboard.
 */
interface Clipboard {
    fun copyToClipboard(label: String, value: String)
}
