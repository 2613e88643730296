/*
 * Sink for named analytics events with parameters, and for the user id.
 */
package com.galbenia.dallalia.core.analytics

interface AnalyticsTracker {
    fun logEvent(name: String, params: Map<String, Any> = emptyMap())
    fun setUserId(userId: String?)
}
