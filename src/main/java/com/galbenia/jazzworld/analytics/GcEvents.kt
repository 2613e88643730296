package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under GcEvents.
 */
object GcEvents {
    const val label: String = "Label"
    const val category: String = "Category"
}
