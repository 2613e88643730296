package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under LoginMessages.
 */
object LoginMessages {
    fun nonJazzLoginMessage(): String = "Non Jazz Login Message"
}
