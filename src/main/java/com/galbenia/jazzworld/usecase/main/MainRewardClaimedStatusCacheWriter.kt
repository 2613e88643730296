/*
 * Background step, shaped as an Anko async block, that writes the whole reward-claimed menu
 * response to the network cache, using the view model's Application.
 */
package com.galbenia.jazzworld.usecase.main

import android.app.Application
import com.galbenia.jazzworld.appmodels.dailyreward.IsRewardClaimedMenuResponse
import org.jetbrains.anko.AnkoAsyncContext
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

internal class MainRewardClaimedStatusCacheWriter(
    private val model: MainActivityViewModel,
    private val response: IsRewardClaimedMenuResponse?
) : (AnkoAsyncContext<MainActivityViewModel>) -> Unit {
    override fun invoke(doAsync: AnkoAsyncContext<MainActivityViewModel>) {
        // The key is a fixed string rather than one built from a context, and a null response
        // throws before anything is written.
        NetworkCacheManager.setCacheData(
            model.getApplication<Application>(),
            response!!,
            IsRewardClaimedMenuResponse::class.java,
            "key_is_reward_claim_for_menu"
        )
    }
}
