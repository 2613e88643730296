/*
 * Declares the contract for fetching barring data through a result callback and cancelling a
 * request that is still pending.
 */
package com.galbenia.jazzworld.data.network.genericapis.myaccount.barringdata

import com.galbenia.jazzworld.data.appmodels.myaccount.barringdata.BarringDataResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources

interface BarringRemoteDataSource {
    fun getBarringData(onResult: (ApiResources<BarringDataResponse>) -> Unit)
    fun clearData()
}
