package com.galbenia.jazzworld.data.network.genericapis

import app.analytics.AnalyticsTracker
import app.britelio.ByobViewModel

// Logs the TikTok event only when the current price check action matches
private fun logTikTokEvents(eventName: String, action: String) {
    // The action is matched ignoring case, so "Subscribe" and "subscribe" both log.
    if (ByobViewModel.defaultInstance.priceCheckAction.equals(action, true)) {
        AnalyticsTracker.trackTikTokEvent(eventName)
    }
}
