package searchparams

/** The keyword and location picked during onboarding, offered to the first search. */
class SearchParamsSuggestionsStore {
    val suggestions = Suggestions()

    class Suggestions {
        var keyword: String = ""
        var location: String = ""
    }
}
