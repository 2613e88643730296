package com.galbenia.jazzworld.data.network.genericapis.myob

import com.galbenia.jazzworld.appmodels.byob.JazzByobIncentivesResponse
import com.galbenia.jazzworld.data.network.networkcache.CacheData

/** What the custom-bundle incentives call reports: fresh incentives, cached ones, no data, or a failure. */
interface ByobListeners {
    fun onSuccess(response: JazzByobIncentivesResponse?)
    fun onFailed(error: String)
    fun showCacheData(cacheData: CacheData<*>)
    fun showNoDataError(data: CacheData<*>?, code: Int)
}
