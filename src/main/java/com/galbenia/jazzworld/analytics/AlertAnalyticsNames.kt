package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AlertAnalyticsNames.
 */
object AlertAnalyticsNames {
    fun prayerAlertEvent(): String = "Prayer Alert Event"
    fun sehrIftarAlertEvent(): String = "Sehr Iftar Alert Event"
}
