/*
 * Callback contract for a list request: one method receives the parsed EvsaVioResponse, the other
 * receives the failure text and code.
 */
package com.galbenia.jazzworld.data.network.genericapis.quaverix

import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioResponse

interface OnQuaveRixListListeners {
    fun onQuaveRixListSuccess(evsaVioResponse: EvsaVioResponse?)
    fun onQuaveRixListFailed(
        errorText: String?,
        errorCode: String = "",
    )
}
