/*
 * Emits an action event for the offer selected in the popup state, using the bottom label of the
 * given offer as the event's text.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.quatara

import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import events.OfferActionEvent
import kotlinx.coroutines.CoroutineScope
import utils.StringUtils

internal class OfferBottomLabelEmitter(
    private val data: RoxOfferObject,
    private val model: QuataRaViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The text comes from the data offer, not from the selected one. A null or empty
        // bottomLabel is sent as "", and the elvis operator only satisfies the compiler's null
        // check.
        model.messageEvents.emit(
            OfferActionEvent.Action(
                model.popupsState.value.selectedOffer()!!,
                if (StringUtils.isNotNullOrEmpty(data.bottomLabel)) data.bottomLabel ?: "" else ""
            )
        )
    }
}
