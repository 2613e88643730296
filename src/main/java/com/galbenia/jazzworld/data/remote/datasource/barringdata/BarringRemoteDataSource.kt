/*
 * Defines a source that delivers barring data asynchronously through a callback and cancels its
 * pending work on clearData.
 */
package com.galbenia.jazzworld.data.remote.datasource.barringdata

import com.galbenia.jazzworld.data.model.barringdata.BarringDataResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources

interface BarringRemoteDataSource {
    fun getBarringData(onResult : (ApiResources<BarringDataResponse>) ->  Unit)
    fun clearData()
}
