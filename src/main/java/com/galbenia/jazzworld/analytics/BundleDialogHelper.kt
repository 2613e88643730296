package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under BundleDialogHelper.
 */
object BundleDialogHelper {
    fun keyName(): String = "Key Name"
    fun keyValue(): String = "Key Value"
    fun eventName(): String = "Event Name"
}
