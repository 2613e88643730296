package repository

import com.galbenia.jazzworld.data.network.genericapis.moreapp.MoreAppRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.moreapp.MoreAppResponseListener

/**
 * The more-apps screen's repository: the apps offered, through the more-apps remote data source.
 * Results reach the caller only through the supplied listener.
 */
class MoreAppRepository(
    private val moreAppRemoteDataSource: MoreAppRemoteDataSource
) {
    fun fetchMoreApps(listener: MoreAppResponseListener) {
        moreAppRemoteDataSource.requestMoreApps(listener)
    }
}
