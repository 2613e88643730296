package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SimpleEventNames.
 */
object SimpleEventNames {
    fun keyName(): String = "Key Name"
    fun keyValue(): String = "Key Value"
}
