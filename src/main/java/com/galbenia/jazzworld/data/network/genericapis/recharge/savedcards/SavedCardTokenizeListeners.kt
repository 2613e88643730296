/*
 * Callback pair that receives either a parsed tokenization response or an error message.
 */
package com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards

import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizationResponse

interface SavedCardTokenizeListeners {
    fun onSuccess(response: TokenizationResponse)
    fun onFailed(error: String)
}
