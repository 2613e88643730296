/*
 * A suspend function object that fits anywhere a suspend block taking a CoroutineScope is
 * accepted, and reports a widget view once per shared set.
 */
package app.widgets2

import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import kotlinx.coroutines.CoroutineScope

// Logs a view of the widget once, remembering it in the shared set.
class TrackWidgetViewLambda(
    private val set: MutableSet<WidgetMainResponseList> ,
    private val list: WidgetMainResponseList ,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Membership uses the widget object's equality.
        if (!set.contains(list)) {
            set.add(list)
            // Sequence is one-based, so index 0 is logged as 1.
            AnalyticsLogger.logWidgetView(
                widgetId = list.widgetId ,
                widgetType = list.widgetTypeFormated ,
                widgetHeading = list.widgetHeading ,
                AppConfig.trackingSource(),
                AppConfig.trackingSource(),
                sequence = index + 1
            )
        }
    }
}
