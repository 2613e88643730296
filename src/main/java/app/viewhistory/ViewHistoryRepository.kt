/*
 * Fetches the user's view history by passing the fragment type, which may be null, and the
 * listeners to the remote data source.
 */
package app.viewhistory

import com.galbenia.jazzworld.data.network.genericapis.viewhistory.OnViewHistoryListeners
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryRemoteDataSource

class ViewHistoryRepository(private val viewHistoryRemoteDataSource: ViewHistoryRemoteDataSource) {

    fun fetchUserHistory(fragmentType: String?, listeners: OnViewHistoryListeners) {
        viewHistoryRemoteDataSource.requestUserHistory(fragmentType,listeners)
    }
}
