package tracking

import android.content.Context
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics

/** Logs a screen view of the declarative screens. */
object ScreenTracker {
    fun trackScreen(context: Context, screenName: String) = TecAnalytics.trackScreen(screenName)

    fun dashboardScreen(): String = AnalyticsEventNames.dashboardScreen()
}
