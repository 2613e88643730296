/*
 * Receives the result of the subscribed VAS offers request: either the parsed response, which may
 * be null, or a failure message.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop

import com.galbenia.jazzworld.data.appmodels.vas.response.VasSubscribedResponse

interface OnVasSubscribedOfferListener {

    fun onVasSubscribedOfferSuccess(result: VasSubscribedResponse?)
    fun onVasSubscribedOfferFailure(errorCodeString: String)


}
