package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under MainAlertKeys.
 */
object MainAlertKeys {
    fun getToggleValueKey(): String = "Toggle_Value"
}
