package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ShakeTimeNames.
 */
object ShakeTimeNames {
    fun shakeTimeKey(): String = "Shake_Time"
    fun eventName(): String = "Event Name"
}
