/*
 * Background task for Anko's doAsync that logs a menu click for the first stored tile, tagged with
 * the bottom analytics source.
 */
package com.galbenia.jazzworld.usecase

import com.galbenia.jazzworld.analytics.AnalyticsSource
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.utils.AppPreferences
import org.jetbrains.anko.AnkoAsyncContext

object BaseActivityBottomGridFabFunctionStartClosure1x1 : Function1<AnkoAsyncContext<*>, Unit> {
    override fun invoke(p1: AnkoAsyncContext<*>) {
        // If tilesList is null, every field is passed as null. An empty list is not checked before
        // get(0).
        LogEvents.logMenuClick(AppPreferences.getInstance().tilesList?.get(0)?.redirectionType, AppPreferences.getInstance().tilesList?.get(0)?.showingOption, AppPreferences.getInstance().tilesList?.get(0)?.tileName, AnalyticsSource.bottomSource())
    }
}
