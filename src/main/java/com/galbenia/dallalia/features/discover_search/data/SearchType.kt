/*
 * Pairs each search filter with a string value and maps tab positions to filters.
 */
package com.galbenia.dallalia.features.discover_search.data

/**
 * Search filter types for Discover Search
 */
enum class SearchType(val value: String) {
    ALL("all"),
    POSTS("posts"),
    USERS("users"),
    GROUPS("groups"),
    AUDIO_CIRCLES("audio_circles");

    companion object {
        /**
         * Tab 4 is POSTS though POSTS is declared second; indexes outside 0..4, such as 5, fall
         * back to ALL.
         */
        fun fromTabIndex(index: Int): SearchType = when (index) {
            0 -> ALL
            1 -> USERS
            2 -> GROUPS
            3 -> AUDIO_CIRCLES
            4 -> POSTS
            else -> ALL
        }
    }
}
