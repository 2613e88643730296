package garvevo

import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import app.util.AppLogger
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that logs a widget event; it uses nothing from the scope it is given.
 */
class WidgetActionCoroutine(
    private val widget: WidgetMainResponseList,
    private val position: Int,
    private val tag: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The same primary label is passed as both tab and section.
        AnalyticsLogger.logWidgetEvent(
            widgetId = widget.widgetId,
            widgetType = widget.widgetTypeFormated,
            widgetHeading = widget.widgetHeading,
            tab = AppConfig.getPrimaryLabel(),
            section = AppConfig.getPrimaryLabel(),
            position = position
        )
        AppLogger.logDebug("RRR", tag)
    }
}
