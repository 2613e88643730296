/*
 * Declares the two callbacks that report a scratch-card load result: the parsed response on
 * success, or a message on failure.
 */
package com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card

import com.galbenia.jazzworld.usecase.recharge.scratchCard.response.ScratchCardResponse

interface ScratchCardListeners {
    fun scratchCardSuccess(topUpResponse: ScratchCardResponse)
    fun scratchCardFailed(error: String)
}
