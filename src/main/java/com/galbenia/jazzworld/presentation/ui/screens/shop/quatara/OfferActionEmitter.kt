/*
 * Emits an action event for the offer currently selected in the popup state, using the supplied
 * text as the event's message.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.quatara

import events.OfferActionEvent
import kotlinx.coroutines.CoroutineScope
import utils.StringUtils

internal class OfferActionEmitter(
    private val text: String?,
    private val model: QuataRaViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null or empty text is sent as "", so the event always carries a non-null string.
        model.messageEvents.emit(
            OfferActionEvent.Action(
                model.popupsState.value.selectedOffer()!!,
                if (StringUtils.isNotNullOrEmpty(text)) text else ""
            )
        )
    }
}
