/*
 * Wraps one widget-tracking analytics call as a suspend function object that takes a
 * CoroutineScope. This lets it be passed wherever a suspend block of that type is expected.
 */
package app.mainscreen

import app.analytics.AdEventKeys
import app.analytics.AnalyticsLogger
import com.galbenia.jazzworld.data.appmodels.shop.WidgetMainResponse
import kotlinx.coroutines.CoroutineScope

// Logs a widget-tracking event for the given shop widget and its position.
internal class WidgetTrackingLambda(
    private val widgetPromotionResponse: WidgetMainResponse,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is not used. The type and design are joined with an underscore, so type X and
     * design Y give "X_Y". The shop screen value fills both screen arguments.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        AnalyticsLogger.logWidgetTracking(
            widgetPromotionResponse.widgetId,
            "${widgetPromotionResponse.widgetTypeFormated}_${widgetPromotionResponse.displayDesign}",
            widgetPromotionResponse.widgetHeading,
            AdEventKeys.getShopScreenValue(),
            AdEventKeys.getShopScreenValue(),
            index
        )
    }
}
