package com.galbenia.jazzworld.presentation.ui.screens.quaverix

import analytics.ViewModelAnalytics
import analytics.AnalyticsKeys
import kotlinx.coroutines.CoroutineScope
import utils.StringUtils

// Logs the value as an analytics event, or "-" when the value is not valid
internal class AnalyticsLogCoroutine(
    private val value: String?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each call logs one event with a single key under the fixed event name.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val map = HashMap<String, String?>()
        if (StringUtils.isValid(value)) {
            map[AnalyticsKeys.eventKey()] = value
        } else {
            // "-" stands in for an invalid value so the event key is always present.
            map[AnalyticsKeys.eventKey()] = "-"
        }
        ViewModelAnalytics.logEvent(AnalyticsKeys.eventName(), map)
    }
}
