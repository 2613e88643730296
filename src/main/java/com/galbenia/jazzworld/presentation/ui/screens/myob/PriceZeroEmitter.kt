/*
 * Acts as a suspend block over a CoroutineScope that sends a message to ByobViewModel's
 * eventChannel as an Error. For the price-check key, it first re-selects the current validity and
 * tags the message.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob

import events.ByobUiEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.util.AppLogger

class PriceZeroEmitter(private val message: String?, private val key: String?, private val model: ByobViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var msg = message
        // For the price-check key, "X" becomes "X:::price0". The safe call keeps a null message
        // null.
        if (ByobViewModel.priceCheckKey == key) {
            model.selectValidity(model.bundleDataFlow.value.validity)
            // Marks the message as coming from a zero-price check
            msg = msg?.plus(":::price0")
        }
        // A null message, whether it arrived null or stayed null after tagging, emits nothing.
        if(msg != null){
            // Emit failures are logged; a cancellation is passed on.
            try {
                model.eventChannel.emit(ByobUiEvent.Error(msg))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                AppLogger.error("PriceZeroEmitter", "Failed to emit error event", e)
            }
        }
    }
}
