/*
 * Holds a widget and its list position as a suspend function that takes a coroutine scope.
 * Invoking it logs one widget-view analytics event and does not use the scope.
 */
package app.cricket

import app.analytics.AppConfig
import app.analytics.Analytics
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import kotlinx.coroutines.CoroutineScope

internal class WidgetAdRequestLambda(
    private val widget: WidgetMainResponseList,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The MSISDN is sent as both the account type and the subscriber ID.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        Analytics.logWidgetViewDetails(
            widgetId        = widget.widgetId,
            widgetType      = widget.widgetTypeFormated,
            widgetHeading   = widget.widgetHeading,
            accountType     = AppConfig.getMsisdn(),
            subscriberId    = AppConfig.getMsisdn(),
            indexPosition   = index
        )
    }
}
