package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under DialogOpenEventKeys.
 */
object DialogOpenEventKeys {
    fun dialogOpenTypeKey(): String = "Dialog_Open_Type"
    fun eventName(): String = "Event Name"
    fun dialogKey(): String = "Dialog"
    fun dialogName(): String = "Dialog Name"
}
