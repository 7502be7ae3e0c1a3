/*
 * Filters an array of countries by code against a fixed set, keeping matches when inclusive and
 * non-matches otherwise, in the candidates' original order.
 */
package com.dorvodex.android.ng.domain

internal class CountryPatch(private val inclusive: Boolean, private val filter: Set<String>) {

    /**
     * Returns a new list; with filter {DE} and candidates [DE, FR], inclusive gives [DE] and
     * exclusive gives [FR].
     */
    fun execute(candidates: Array<Country>): List<Country> {
        val filteredCountries = mutableListOf<Country>()
        if (inclusive) {
            for (country in candidates) {
                if (filter.contains(country.code)) {
                    filteredCountries.add(country)
                }
            }
        } else {
            for (country in candidates) {
                // An empty filter makes this branch keep every candidate.
                if (filter.contains(country.code).not()) {
                    filteredCountries.add(country)
                }
            }
        }
        return filteredCountries
    }
}
