package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.shared.analytics.AnalyticsEvents
import com.galbenia.jazzworld.shared.analytics.TecAnalytics

/**
 * Add-number tap: runs the caller's handler first, then records the add-number source for
 * analytics.
 */
internal class DashboardScreenDashboardRouteClosure4x1x1x1(
    private val onAddNumberClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAddNumberClick()
        TecAnalytics
            .logSourceEvent(data = AnalyticsEvents
                .addNumberSource()
                    )
    }
}
