package com.dorvodex.android.analytics.behaviour.eventbuilder

/**
 * Events of saving a search.
 */
class SaveSearchEventBuilder {
    /** Which of the results screen's save-search buttons was used. */
    enum class SaveSearchButtonPosition { Top, Bottom, Sticky }
}
