package locationevent

/** What the onboarding location step asks its host to do. */
sealed class SearchLocationEvent {
    object OpenSearch : SearchLocationEvent()
    object LocationSelected : SearchLocationEvent()
}
