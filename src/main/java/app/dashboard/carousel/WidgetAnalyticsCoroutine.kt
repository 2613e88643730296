/*
 * Suspend function object that sends one analytics call describing the first widget in the list.
 * It passes screenName for two arguments along with the carousel scroll index and the widget
 * title. When the list is empty it returns null without logging; otherwise it returns Unit after
 * the call.
 */
package app.dashboard.carousel

import app.analytics.AnalyticsLogger
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import kotlinx.coroutines.CoroutineScope

internal class WidgetAnalyticsCoroutine(
    private val widgetList: List<WidgetMainResponseList>,
    private val screenName: String,
    private val carouselItemScrollIndex: Int,
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val widget = widgetList.firstOrNull() ?: return null

        AnalyticsLogger.logWidgetDetails(
            widget.widgetId,
            widget.widgetTypeFormated,
            widget.widgetHeading,
            screenName,
            screenName,
            carouselItemScrollIndex,
            widgetTitle = widget.widgetTitle)

        return Unit
    }
}
