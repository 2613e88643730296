package com.galbenia.jazzworld.data.network.genericapis.omno

import com.galbenia.jazzworld.data.appmodels.omno.response.subscription.OmnoSubscriptionResponse

/** What the other-network bundle subscription call reports. */
interface OnOmnoSubscriptionListeners {
    fun onOmnoSubscriptionSuccess(response: OmnoSubscriptionResponse?)
    fun onOmnoSubscriptionFailure(message: String?)
}
