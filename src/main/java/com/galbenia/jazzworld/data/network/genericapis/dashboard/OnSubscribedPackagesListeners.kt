package com.galbenia.jazzworld.data.network.genericapis.dashboard

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData

/** Receives the subscribed packages (SubscribedPackagesRemoteDataSource.callingToGetSubscribedPackages). */
interface OnSubscribedPackagesListeners {
    fun onSubscribedPackagesSuccess(data: OfferData?)

    /** errorCode is empty unless the server named one. */
    fun onSubscribedPackagesFailed(message: String?, errorCode: String = "")
}
