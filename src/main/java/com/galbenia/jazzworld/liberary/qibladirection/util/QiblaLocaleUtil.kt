package com.galbenia.jazzworld.liberary.qibladirection.util

import app.analytics.AnalyticsTracker

/** Analytics of the Qibla direction screen. */
object QiblaLocaleUtil {

    /** The screen view, under the name the declarative Qibla screen logs. */
    fun logScreenViewEvent() = AnalyticsTracker.trackScreenName(SCREEN_NAME)

    private const val SCREEN_NAME = "Qibla Direction"
}
