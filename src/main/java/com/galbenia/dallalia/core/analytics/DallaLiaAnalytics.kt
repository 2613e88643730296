/*
 * Forwards events and the user id to whichever tracker is set; until one is, calls do nothing.
 */
package com.galbenia.dallalia.core.analytics

object DallaLiaAnalytics {

    @Volatile
    var tracker: AnalyticsTracker? = null

    fun log(name: String, params: Map<String, Any> = emptyMap()) {
        tracker?.logEvent(name, params)
    }

    fun setUserId(userId: String?) {
        tracker?.setUserId(userId)
    }
}
