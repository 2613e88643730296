/*
 * Runs the faith screen's start-up work in a coroutine. It logs the faith screen view, then loads
 * data, contents and settings through the view model.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import android.content.Context
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import kotlinx.coroutines.CoroutineScope

class FaithMainScreenFaithMainScreenClosure2x1(
    private val faithViewModel: FaithViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        faithViewModel.logScreenEvent(AnalyticsEvents3.ShopEventNames.getFaithScreenName(), true, context)
        // The three loads run in this order, each after the screen event has been logged.
        faithViewModel.loadFaithData(context)
        faithViewModel.loadFaithContents(context)
        faithViewModel.loadFaithSettings(context)
    }
}
