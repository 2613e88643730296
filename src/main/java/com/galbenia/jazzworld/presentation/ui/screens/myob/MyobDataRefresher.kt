/*
 * Suspending action over a coroutine scope that asks the view model to refresh its data, using the
 * context captured at construction.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class MyobDataRefresher(
    private val myobViewModel: ByobViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // second parameter left at its default value
        myobViewModel.refreshData(context)
    }
}
