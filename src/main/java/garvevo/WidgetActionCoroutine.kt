/*
 * A suspend function of a CoroutineScope that logs one widget analytics event, then a debug line
 * with the given tag; it does not use the scope.
 */
package garvevo

import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import app.util.AppLogger
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import kotlinx.coroutines.CoroutineScope

class WidgetActionCoroutine(
    private val widget: WidgetMainResponseList,
    private val position: Int,
    private val tag: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Tab and Section both take the same AppConfig primary label, and Widget_Position is the
        // raw position, not shifted to one-based.
        AnalyticsLogger.logWidgetEvent(
            hashMapOf(
                "Widget_Id" to widget.widgetId,
                "Widget_Type" to widget.widgetTypeFormated,
                "Widget_Heading" to widget.widgetHeading,
                "Tab" to AppConfig.getPrimaryLabel(),
                "Section" to AppConfig.getPrimaryLabel(),
                "Widget_Position" to position.toString()
            )
        )
        AppLogger.logDebug("RRR", tag)
    }
}
