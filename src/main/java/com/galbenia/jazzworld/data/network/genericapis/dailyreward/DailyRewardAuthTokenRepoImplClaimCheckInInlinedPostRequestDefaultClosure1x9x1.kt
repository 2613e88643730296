package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Header callback that gives each builder it receives the custom headers for apiUrl, by way of
 * setCustomHeaders.
 */
class DailyRewardAuthTokenRepoImplClaimCheckInInlinedPostRequestDefaultClosure1x9x1(private val apiUrl: String) : (l) -> Unit {
    override fun invoke(builder: l) {
        setCustomHeaders(builder, apiUrl)
    }
}
