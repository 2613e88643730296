/*
 * Suspending action that passes a stored offer object, progress index and context to the view
 * model's handleOfferIncentive.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob

import android.content.Context
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import kotlinx.coroutines.CoroutineScope

internal class MyobIncentiveOfferHandler(
    private val myobViewModel: ByobViewModel,
    private val offerIncentiveObject: ByobNewOfferObject,
    private val progressIndex: Int,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The arguments are fixed at construction, so every invocation repeats the same call.
        myobViewModel.handleOfferIncentive(offerIncentiveObject,progressIndex,context)
    }
}
