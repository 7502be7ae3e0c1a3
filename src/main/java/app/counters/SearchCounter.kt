package app.counters

/**
 * How many searches and match lists the user has looked at.
 */
interface SearchCounter {
    suspend fun incrementSearchCount()

    suspend fun getSearchCount(): Int

    suspend fun incrementMatchesCount()

    suspend fun getMatchesCount(): Int
}
