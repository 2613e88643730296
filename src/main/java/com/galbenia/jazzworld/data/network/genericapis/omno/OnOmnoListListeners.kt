package com.galbenia.jazzworld.data.network.genericapis.omno

import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoListResponse

/** What the other-network bundle list call reports: the list, or why it failed. */
interface OnOmnoListListeners {
    fun onOmnoListSuccess(omnoListResponse: OmnoListResponse?)
    fun onOmnoListFailed(message: String?, errorCode: String)

    /** A failure that carries no error code. */
    fun onOmnoListFailure(message: String?) = onOmnoListFailed(message, "")
}
