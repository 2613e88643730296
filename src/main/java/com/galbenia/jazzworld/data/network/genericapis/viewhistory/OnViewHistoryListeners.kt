package com.galbenia.jazzworld.data.network.genericapis.viewhistory

import com.galbenia.jazzworld.appmodels.viewHistory.response.UserHistoryResponse
/** Result of a usage-history request: the history (null when none came back) or a failure. */
interface OnViewHistoryListeners {
    fun onViewHistorySuccess(userHistoryResponse: UserHistoryResponse?)
    /** message may be null and errorCode defaults to empty, so callers can report failure with no details. */
    fun onViewHistoryFailed(message: String? = null, errorCode: String = "")
}
