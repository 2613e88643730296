package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SortOrderKeys.
 */
object SortOrderKeys {
    const val ascending: String = "Ascending"
    const val descending: String = "Descending"
}
