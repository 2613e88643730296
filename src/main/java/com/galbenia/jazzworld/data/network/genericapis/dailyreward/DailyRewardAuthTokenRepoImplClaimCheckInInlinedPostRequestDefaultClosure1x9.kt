package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import D8.E_2
import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2

/**
 * Request setup for the claim check-in call: builds the URL from apiUrl, applies a value from H_2,
 * then attaches the shared custom headers.
 */
class DailyRewardAuthTokenRepoImplClaimCheckInInlinedPostRequestDefaultClosure1x9(val apiUrl: String, private val thisPost: c_2) :
    (D_2, D_2) -> Unit {
    override fun invoke(url: D_2, it: D_2) {
        url.w(E_2.g(apiUrl))
        url.y(H_2.c.d())
        // The header closure gets the same apiUrl, so the headers always match the URL of this
        // request.
        e_2.a(thisPost, DailyRewardAuthTokenRepoImplClaimCheckInInlinedPostRequestDefaultClosure1x9x1(apiUrl))
    }
}
