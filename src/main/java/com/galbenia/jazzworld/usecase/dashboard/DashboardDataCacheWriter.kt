/*
 * Hands the dashboard response's data to NetworkCacheManager.setCacheData, under a key built from
 * the activity, as a function object whose type fits the block of Anko's doAsync on a
 * DashboardViewModel.
 */
package com.galbenia.jazzworld.usecase.dashboard

import android.app.Activity
import android.content.Context
import android.app.Application
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.usecase.dashboard.models.response.DashboardResponse
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.utils.AppStorageKeys
import org.jetbrains.anko.AnkoAsyncContext

internal class DashboardDataCacheWriter(private val viewModel: DashboardViewModel,
                                            private val response: DashboardResponse?,
                                            private val activity: Activity?) : (AnkoAsyncContext<DashboardViewModel>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<DashboardViewModel>) {
        // A null response passes null data on, while a null activity makes the cast to Context
        // throw before the call is made.
        NetworkCacheManager.setCacheData(viewModel.getApplication<Application>(), response?.data, Data::class.java, AppStorageKeys.storageKey(activity as Context, "key_dashboard"));
    }
}
