/*
 * Background task that logs a redirection with a category and the toggle identifier of an optional
 * banner redirection.
 */
package com.galbenia.jazzworld.usecase

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.BannerRedirection
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

class BaseActivityBottomGridRedirectionScreenClosure(
        private val redirectionCategoryValue: String,
        private val redirectionType: AtomicReference<String?>,
        private val redirectionContent: AtomicReference<String?>,
        private val redirection: BannerRedirection?
) : Function1<AnkoAsyncContext<*>, Unit> {
    override fun invoke(p1: AnkoAsyncContext<*>) {
        // Both references are read only when the task runs, so it logs the last values set before
        // then, which may be null.
        LogEvents.logRedirection(redirectionCategoryValue, redirectionType.get(), redirectionContent.get(), redirection?.toggleIdentifier)
    }
}
