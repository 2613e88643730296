/*
 * Callback pair through which a JazzCash top-up delivers either the parsed response or an error
 * message.
 */
package com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup

import com.galbenia.jazzworld.data.appmodels.jazz_cash.response.JazzTopUpResponse

interface TopUpListeners {
    fun onTopupSuccess(topUpResponse: JazzTopUpResponse)
    fun onTopupFailed(error: String)
}
