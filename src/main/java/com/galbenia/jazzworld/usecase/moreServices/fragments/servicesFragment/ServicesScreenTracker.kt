/*
 * A function object run with an Anko async context for ServicesFragment; each call ignores the
 * context and logs the services screen view.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment

import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.TecAnalytics
import org.jetbrains.anko.AnkoAsyncContext

internal object ServicesScreenTracker : (AnkoAsyncContext<ServicesFragment>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<ServicesFragment>) {
        TecAnalytics.trackScreen(AnalyticsEvents2.servicesScreen)
    }
}
