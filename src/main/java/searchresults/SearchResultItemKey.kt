package searchresults

/**
 * The keys of the search results list's items; a job card's key holds [JobCard]'s raw value.
 */
enum class SearchResultItemKey(val rawValue: String) {
    JobCard("job_card"),
}
