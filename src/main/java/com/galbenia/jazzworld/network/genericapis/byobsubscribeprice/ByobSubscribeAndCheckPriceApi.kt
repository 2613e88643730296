package com.galbenia.jazzworld.network.genericapis.byobsubscribeprice

import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.usecase.byob.ByobCustomOfferActivity

/**
 * Sends the TikTok event only for the subscribe action, compared case-insensitively. A check-price
 * call, or a null action, sends nothing.
 */
private fun logTikTokEvents(eventName: String,action: String) {
    if (ByobCustomOfferActivity.subscribeAction.equals(action, ignoreCase = true)) {
        TecAnalytics.trackTikTokEvent(eventName)
    }

}
