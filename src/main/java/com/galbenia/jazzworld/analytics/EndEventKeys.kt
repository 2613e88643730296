package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under EndEventKeys.
 */
object EndEventKeys {
    fun eventName(): String = "Event Name"
    fun lansalorName(): String = "Lansalor Name"
    fun totalCount(): String = "Total Count"
    fun currentCount(): String = "Current Count"
}
