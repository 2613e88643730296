/*
 * Acts as a suspend block over a CoroutineScope that reports an error message on ByobViewModel's
 * eventChannel. For the price-check key, it first re-selects the current validity and tags the
 * message.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob

import events.ByobUiEvent
import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.util.AppLogger

class PriceZeroContextEmitter(private val message: String?, private val key: String?, private val model: ByobViewModel, private val context: Context?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var msg = message
        // Only the price-check key re-selects the validity from bundleDataFlow's current value;
        // any other key passes the message through unchanged.
        if (ByobViewModel.priceCheckKey == key) {
            model.selectValidity(model.bundleDataFlow.value.validity)
            // Marks the message as coming from a zero-price check
            msg += ":::price0"
        }
        try {
            // Nothing is emitted unless both the context and the original message are non-null.
            if(context != null && message != null){
                model.eventChannel.emit(ByobUiEvent.Error(msg!!))
            }
        } catch (e: Exception) {
            // Rethrowing cancellation keeps the coroutine cancellable, while any other emit
            // failure is only logged.
            if (e is CancellationException) throw e
            AppLogger.error("PriceZeroContextEmitter", "Failed to emit error event", e)
        }
    }

}
