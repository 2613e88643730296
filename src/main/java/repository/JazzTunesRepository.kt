package repository

import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixListListeners
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixStatusListeners
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixSubUnSubListeners
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnSetQuaveRixListeners
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SetRbtTuneRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SubscribeEvsaVioRemoteDataSource

/**
 * The tunes screen's repository: the tune list, the number's tune status, subscribing to the service
 * and setting a tune, each through its own remote data source. Results reach the caller only through
 * the supplied listeners.
 */
class JazzTunesRepository(
    private val quaveRixRemoteDataSource: QuaveRixRemoteDataSource,
    private val subscribeEvsaVioRemoteDataSource: SubscribeEvsaVioRemoteDataSource,
    private val quaveRixStatusRemoteDataSource: QuaveRixStatusRemoteDataSource,
    private val setRbtTuneRemoteDataSource: SetRbtTuneRemoteDataSource
) {
    fun fetchTuneList(listener: OnQuaveRixListListeners) {
        quaveRixRemoteDataSource.callingForGettingQuaveRixList(listener)
    }

    fun fetchStatus(listener: OnQuaveRixStatusListeners) {
        quaveRixStatusRemoteDataSource.callingForQuaveRixStatus(listener)
    }

    fun subscribeUnsubscribe(subUnSub: String?, listener: OnQuaveRixSubUnSubListeners) {
        subscribeEvsaVioRemoteDataSource.callingSubscribeEvsaVio(subUnSub, listener)
    }

    fun setTune(rbtCode: Int?, title: String?, listener: OnSetQuaveRixListeners) {
        setRbtTuneRemoteDataSource.setRbtTune(rbtCode, title, listener)
    }
}
