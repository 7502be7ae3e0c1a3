package common

import com.dorvodex.android.features.myprofile.data.model.aws.SearchForSuggestionsResult

/** The place names of a list of location suggestions, for the form's location field. */
fun List<*>.toSuggestionList(): List<String> = filterIsInstance<SearchForSuggestionsResult>().map { it.text }
