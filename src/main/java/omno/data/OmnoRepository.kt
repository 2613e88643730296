/*
 * Passes a request for the Omno list straight to the remote data source, which reports results
 * through the given listeners.
 */
package omno.data

import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.omno.OnOmnoListListeners

class OmnoRepository(private val omnoRemoteDataSource: OmnoRemoteDataSource) {
    fun fetchOmnoList(listeners: OnOmnoListListeners) {
        omnoRemoteDataSource.callingForGettingOmnoList(listeners)
    }
}
