package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.shared.analytics.WidgetSourceType
import app.util.AppLogger
import kotlinx.coroutines.CoroutineScope

internal class DashboardScreenLogEventsOfWidgetClosure1x1(
    private val widgetModel: WidgetModel,
    private val widgetSelfcare: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Records the widget's id, type and heading in the payment fields, with the dashboard as the
     * source, then logs widgetSelfcare.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        LogEvents.logPaymentDetailsEvent(
            paymentRegion = widgetModel.widgetId,
            paymentType = widgetModel.widgetType,
            paymentLayout = widgetModel.widgetHeading,
            source = WidgetSourceType.dashboard()
        )
        AppLogger.log(tag = "RRR", text = widgetSelfcare)
    }
}
