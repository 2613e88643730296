package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under TimeSpentNames.
 */
object TimeSpentNames {
    fun timeSpentKey(): String = "Time_Spent"
    fun eventName(): String = "Event Name"
}
