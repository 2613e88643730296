package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under LanguageChangeEvents.
 */
object LanguageChangeEvents {
    const val screenName: String = "Screen Name"
    const val english: String = "English"
    const val urdu: String = "Urdu"
}
