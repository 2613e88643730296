package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under DynamicActionNames.
 */
object DynamicActionNames {
    fun dynamicNameKey(): String = "Dynamic_Name"
    fun actionFromKey(): String = "Action_From"
    fun eventName(): String = "Event Name"
}
