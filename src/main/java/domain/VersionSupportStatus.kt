package domain

/**
 * Whether the backend still supports this version of the app.
 */
enum class VersionSupportStatus {
    SUPPORTED,
    NOT_SUPPORTED
}
