/*
 * Builds a suspend function object that logs a widget-view analytics event for the first widget in
 * the list, unless that widget is already in the shared trackedWidgets set, in which case nothing
 * is logged.
 */
package app.widgets2

import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import kotlinx.coroutines.CoroutineScope

internal class AddFirstWidgetEffect(private val trackedWidgets: MutableSet<WidgetMainResponseList>, private val widgets: List<WidgetMainResponseList>, private val position: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // Tracks the first widget only once; an empty list records a blank widget
        if (!trackedWidgets.contains(widgets.firstOrNull() ?: WidgetMainResponseList())) {
            // The widget is added to the set before logging.
            trackedWidgets.add(widgets.firstOrNull() ?: WidgetMainResponseList())
            // The logged position is position + 1, so 0 is sent as 1.
            AnalyticsLogger.logWidgetView(widgets.firstOrNull()?.widgetId, widgets.firstOrNull()?.widgetTypeFormated, widgets.firstOrNull()?.widgetHeading, AppConfig.getUserIdentifier(), AppConfig.getUserIdentifier(), position + 1)
        }
    }
}
