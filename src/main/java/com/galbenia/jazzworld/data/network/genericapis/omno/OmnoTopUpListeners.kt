package com.galbenia.jazzworld.data.network.genericapis.omno

import com.galbenia.jazzworld.data.appmodels.omno.topup.OmnoTopUpResponse

/**
 * Callback pair for an other-network top-up. Exactly one of these methods is invoked per request.
 */
interface OmnoTopUpListeners {
    fun onTopupSuccess(topUpResponse: OmnoTopUpResponse)
    fun onTopupFailed(error: String)
}
