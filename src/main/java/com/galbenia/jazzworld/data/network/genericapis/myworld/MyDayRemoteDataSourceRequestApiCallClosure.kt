/*
 * Wraps the caller's listener around one My World data request. A failure goes to the data
 * source's failure handling together with the cached response. A success records the refresh time
 * if the user asked for a refresh, caches the response if it has widgets, and then forwards it.
 */
package com.galbenia.jazzworld.data.network.genericapis.myworld

import app.util.RootValues
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis.OnMyWorldDataListener
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

class MyDayRemoteDataSourceRequestApiCallClosure(
    private val isRefreshClick: Boolean,
    private val dataSource: MyDayRemoteDataSource,
    private val cacheKey: String,
    private val listener: OnMyWorldDataListener, private val cacheData : MyWorldDataResponse?
) : OnMyWorldDataListener {
    override fun onMyWorldDataListenerFailure(errorString: String?) {
        dataSource.onApiFailure(cacheData, listener, errorString)
    }

    override fun onMyWorldDataListenerSuccess(result: MyWorldDataResponse?) {
        if(isRefreshClick){
            RootValues.getInstance().setRefreshClickTime(System.currentTimeMillis())
        }
        // Only a response with at least one widget entry is written under cacheKey. A null or
        // empty list leaves the earlier cache in place but is still passed to the listener.
        if (result?.data?.widgetMainResponseList != null && result.data?.widgetMainResponseList?.isNotEmpty() == true)
        {
            NetworkCacheManager.setCacheData(dataSource.context, result, MyWorldDataResponse::class.java, cacheKey)
        }
        listener.onMyWorldDataListenerSuccess(result)
    }

}
