package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AppOpenNames.
 */
object AppOpenNames {
    fun appOpenStateKey(): String = "App_Open_State"
    fun eventName(): String = "Event Name"
}
