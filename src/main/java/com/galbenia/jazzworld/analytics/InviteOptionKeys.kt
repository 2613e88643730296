package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under InviteOptionKeys.
 */
object InviteOptionKeys {
    const val firstOption: String = "First Option"
    const val secondOption: String = "Second Option"
    const val optionKey: String = "Option"
}
