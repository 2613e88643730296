package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FiqhAnalyticsNames.
 */
object FiqhAnalyticsNames {
    fun fiqhChangeEvent(): String = "Fiqh Change Event"
}
