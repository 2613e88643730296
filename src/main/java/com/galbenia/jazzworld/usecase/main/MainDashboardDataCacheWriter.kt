/*
 * Background step, shaped as an Anko async block, that stores the dashboard response's data in the
 * network cache. The view model supplies the Application, and the activity supplies the context
 * used to build the dashboard storage key.
 */
package com.galbenia.jazzworld.usecase.main

import android.app.Activity
import android.app.Application
import android.content.Context
import com.galbenia.jazzworld.usecase.dashboard.models.response.DashboardResponse
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.utils.AppStorageKeys
import org.jetbrains.anko.AnkoAsyncContext
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

internal class MainDashboardDataCacheWriter(
    private val model: MainActivityViewModel,
    private val response: DashboardResponse?,
    private val activity: Activity?
) : (AnkoAsyncContext<MainActivityViewModel>) -> Unit {
    override fun invoke(doAsync: AnkoAsyncContext<MainActivityViewModel>) {
        // A null response passes null data to the cache call, and the activity is cast to Context
        // only to derive the storage key.
        NetworkCacheManager.setCacheData(
            model.getApplication<Application>(),
            response?.data,
            Data::class.java,
            AppStorageKeys.storageKey(activity as Context, "key_dashboard")
        )
    }
}
