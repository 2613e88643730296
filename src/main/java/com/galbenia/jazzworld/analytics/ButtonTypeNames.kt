package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ButtonTypeNames.
 */
object ButtonTypeNames {
    fun buttonTypeKey(): String = "Button_Type"
    fun eventName(): String = "Event Name"
}
