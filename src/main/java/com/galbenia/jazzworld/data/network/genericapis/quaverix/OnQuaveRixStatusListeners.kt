/*
 * Callback contract for the status request: success delivers the adjusted RbtStatusResponse, and
 * failure delivers error text plus an optional code.
 */
package com.galbenia.jazzworld.data.network.genericapis.quaverix

import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusResponse

interface OnQuaveRixStatusListeners {
    fun onQuaveRixStatusSuccess(rbtStatusModel: RbtStatusResponse?)
    fun onQuaveRixStatusFailed(
        errorText: String?,
        errorCode: String = "",
    )
}
