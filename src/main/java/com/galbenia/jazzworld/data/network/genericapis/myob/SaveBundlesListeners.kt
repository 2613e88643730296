package com.galbenia.jazzworld.data.network.genericapis.myob

import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersResponse

/** What the saved custom bundles call reports: the saved bundles, or why they could not be had. */
interface SaveBundlesListeners {
    fun onSuccess(response: ByobSavedOffersResponse?)
    fun onFailed(error: String)
}
