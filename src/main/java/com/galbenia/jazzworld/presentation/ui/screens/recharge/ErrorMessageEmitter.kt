package com.galbenia.jazzworld.presentation.ui.screens.recharge

import events.ByobUiEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Emits the given message as an error on the network status events.
 */
internal class ErrorMessageEmitter(
    private val model: RechargeViewModel,
    private val message: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the class only lets the message be emitted as a suspend block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.networkStatusEvents.emit(
            ByobUiEvent.Error(message)
        )
    }
}
