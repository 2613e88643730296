package app.shop

import com.galbenia.jazzworld.data.network.genericapis.dashboard.OnSubscribedPackagesListeners
import com.galbenia.jazzworld.data.network.genericapis.dashboard.SubscribedPackagesRemoteDataSource

class SubscribedPackagesRepository(private val subscribedPackagesRemoteDataSource: SubscribedPackagesRemoteDataSource) {
    /**
     * Nothing is returned here; the subscribed packages reach the caller only through the listener.
     */
    fun fetchSubscribedPackages(listeners: OnSubscribedPackagesListeners) {
        subscribedPackagesRemoteDataSource.callingToGetSubscribedPackages(listeners)
    }
}
