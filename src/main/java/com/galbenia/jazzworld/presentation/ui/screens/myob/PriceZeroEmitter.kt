package com.galbenia.jazzworld.presentation.ui.screens.myob

import events.ByobUiEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Emits an error message, tagging it when key equals the price-check key.
 */
class PriceZeroEmitter(private val message: String?, private val key: String?, private val model: ByobViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var msg = message
        if (ByobViewModel.priceCheckKey == key) {
            model.selectValidity(model.bundleDataFlow.value.validity)
            // Marks the message as coming from a zero-price check
            msg += ":::price0"
        }
        if(msg != null){
            // Emit failures are swallowed so the caller's coroutine keeps running.
            try {
                model.eventChannel.emit(ByobUiEvent.Error(msg))
            } catch (e: Exception) {
            }
        }
    }
}
