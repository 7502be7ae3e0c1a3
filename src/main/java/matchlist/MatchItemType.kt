package matchlist

/**
 * The content types of the matches list's rows; the impression collector reports the [JobCard] rows.
 */
enum class MatchItemType(val contentType: String) {
    JobCard("job_card"),
}
