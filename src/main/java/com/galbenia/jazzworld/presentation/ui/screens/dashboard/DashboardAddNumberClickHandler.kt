/*
 * Wraps the add-number click callback as a no-argument function that also reports an analytics
 * source.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics

internal class DashboardAddNumberClickHandler(
    private val onAddNumberClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAddNumberClick()
        // Tracking runs after the callback, so if the callback throws, the source is never
        // tracked.
        TecAnalytics
            .trackSource(source = AnalyticsEvents
                .addNumberDialogSource()
                    )
    }
}
