package com.galbenia.jazzworld.data.network.genericapis.quaverix

import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtSubUnSubResponse

/**
 * Callback pair for subscribing to or unsubscribing from the tunes service.
 */
interface OnQuaveRixSubUnSubListeners {
    fun onQuaveRixSubUnSubSuccess(model: RbtSubUnSubResponse?)
    /**
     * errorCode defaults to empty when callers pass only text.
     */
    fun onQuaveRixSubUnSubFailed(error: String?, errorCode: String = "")

    /** The data source's failure message: a failure without a code. */
    fun notifyMessage(message: String?) = onQuaveRixSubUnSubFailed(message)
}
