package com.galbenia.jazzworld.analytics

/** Analytics events of the legacy home's self-care tiles. */
class FireBaseAnalyticsUtil {

    /** A self-care tile was tapped: its name, the screen it sits on, and the event's action and label. */
    fun selfcareTilesAnalytics(tileName: String, screenName: String, action: String, label: String) {
        TecAnalytics.trackHomeEvent(
            hashMapOf("tile_name" to tileName, "screen_name" to screenName, "action" to action, "label" to label)
        )
    }
}
