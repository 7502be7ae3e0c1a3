package xn

/**
 * The access token was refreshed (or its refresh ended); the web page may reload.
 */
object RefreshEvent
