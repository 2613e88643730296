package com.galbenia.jazzworld.data.network.genericapis.myob

import com.galbenia.jazzworld.data.appmodels.myob.delete.ByobSavedDeleteResponse

/** The outcome of deleting a saved custom bundle: the server's answer, or the message to show. */
interface DeleteSaveBundlesListeners {
    fun onSuccess(response: ByobSavedDeleteResponse?)
    fun onFailed(error: String)
}
