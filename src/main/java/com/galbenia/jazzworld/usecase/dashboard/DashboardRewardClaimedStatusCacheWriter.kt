/*
 * Passes a whole reward-claimed menu response to NetworkCacheManager.setCacheData under the fixed
 * key "key_is_reward_claim_for_menu", shaped as an Anko doAsync block on a DashboardViewModel.
 */
package com.galbenia.jazzworld.usecase.dashboard

import android.app.Application
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.appmodels.dailyreward.IsRewardClaimedMenuResponse
import org.jetbrains.anko.AnkoAsyncContext

internal class DashboardRewardClaimedStatusCacheWriter(private val viewModel: DashboardViewModel,
                                                       private val response: IsRewardClaimedMenuResponse?) : (AnkoAsyncContext<DashboardViewModel>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<DashboardViewModel>) {
        // A null response throws at the assertion, before anything is handed over.
        NetworkCacheManager.setCacheData(viewModel.getApplication<Application>(), response!!, IsRewardClaimedMenuResponse::class.java, "key_is_reward_claim_for_menu");
    }
}
