/*
 * Passes the data of an Islamic city response to NetworkCacheManager.setCacheData under the fixed
 * key "key_islamic_city", as a block fitting Anko's doAsync on a DashboardViewModel.
 */
package com.galbenia.jazzworld.usecase.dashboard

import android.app.Application
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.appmodels.islamic.response.IslamicCityListResponse
import com.galbenia.jazzworld.appmodels.islamic.response.IslamicCityResponse
import org.jetbrains.anko.AnkoAsyncContext

internal class DashboardIslamicCityCacheWriter(private val viewModel: DashboardViewModel,
                                          private val response: IslamicCityResponse) : (AnkoAsyncContext<DashboardViewModel>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<DashboardViewModel>) {
        // The non-null assertion throws if the response has no data, so in that case the call
        // never happens.
        NetworkCacheManager.setCacheData(viewModel.getApplication<Application>(), response.data!!, IslamicCityListResponse::class.java, "key_islamic_city");
    }
}
