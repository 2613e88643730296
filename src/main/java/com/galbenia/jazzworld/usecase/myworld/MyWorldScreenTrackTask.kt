/*
 * Screen-tracking task for Anko's doAsync; it ignores its MyWorldActivity context and sends
 * AnalyticsEvents2.getMyWorldScreenName() to TecAnalytics.
 */
package com.galbenia.jazzworld.usecase.myworld

import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.TecAnalytics
import org.jetbrains.anko.AnkoAsyncContext

internal object MyWorldScreenTrackTask : (AnkoAsyncContext<MyWorldActivity>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<MyWorldActivity>) {
        TecAnalytics.trackScreen(AnalyticsEvents2.getMyWorldScreenName())
    }
}
