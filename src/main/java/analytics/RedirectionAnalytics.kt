package analytics

import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.analytics.LogEvents

/**
 * Logs where a tap redirected the user: the redirection event (category, type, content, banner
 * or toggle identifier), and the same for a tile that was tapped.
 */
object RedirectionAnalytics {
    @JvmStatic
    fun logRedirection(category: String?, type: String?, content: String?, toggleIdentifier: String?) {
        LogEvents.logRedirection(category, type, content, toggleIdentifier)
    }

    @JvmStatic
    fun logTileRedirection(category: String?, type: String?, content: String?, toggleIdentifier: String?) {
        AnalyticsTracker.dispatchEvent(
            "Tile Redirection",
            mapOf(
                "Redirection_Category" to orDash(category),
                "Redirection_Type" to orDash(type),
                "Redirection_Content" to orDash(content),
                "Toggle_Identifier" to orDash(toggleIdentifier)
            )
        )
    }

    private fun orDash(value: String?): String = if (value.isNullOrEmpty()) "-" else value
}
