/*
 * Forwards one named event and its property map to Firebase, Mixpanel and Facebook through
 * TecAnalytics, in that order. Nothing is sent unless the trimmed name passes Tools.hasValue and
 * the map is non-null with at least one entry.
 */
package com.galbenia.jazzworld.shared.analytics

import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap

/**
 * This will log the events to the analytics libraries
 * when both the event name and its properties are present
 */
internal class TecAnalyticsLogEventsToLibraryClosure(
    private val mainEventKey: String?,
    private val eventProperty: HashMap<String, String>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null key becomes an empty string, and surrounding whitespace is removed, so "
            // login " is checked and sent as "login".
            val eventName = mainEventKey?.trim() ?: ""
            if (Tools.hasValue(eventName)) {
                if (eventProperty != null && eventProperty.size > 0) {
                    AppLogger.logDebug("SCREEN_TRACKING", "0 eventName => $eventName eventProperty => $eventProperty")
                    // If a forwarder throws, the remaining ones are not called. For example, an
                    // exception from Firebase skips Mixpanel and Facebook, and the catch below
                    // ends the call without logging anything.
                    TecAnalytics.forwardFirebaseEvent(eventName, eventProperty)
                    TecAnalytics.forwardMixpanelEvent(eventName, eventProperty)
                    TecAnalytics.forwardFacebookEvent(eventName, eventProperty)
                }
            }
        } catch (e: Exception) {
        }
    }
}
