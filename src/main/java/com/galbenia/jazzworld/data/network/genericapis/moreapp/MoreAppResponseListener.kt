package com.galbenia.jazzworld.data.network.genericapis.moreapp

import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.AppResponse

/** Receives the more-apps list (MoreAppRemoteDataSource.requestMoreApps). */
interface MoreAppResponseListener {
    fun moreAppSuccess(response: AppResponse?)

    /** errorCode is empty unless the server named one. */
    fun moreAppFailed(message: String?, errorCode: String = "")
}
