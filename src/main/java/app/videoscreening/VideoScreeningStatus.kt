package app.videoscreening

/**
 * Where the video screening of an application stands.
 */
enum class VideoScreeningStatus {
    NotStarted,
    Submitted,
    Unknown
}
