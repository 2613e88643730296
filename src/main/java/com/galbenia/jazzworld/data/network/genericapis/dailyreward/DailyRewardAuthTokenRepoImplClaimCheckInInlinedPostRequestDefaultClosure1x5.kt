package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import D8.E_2
import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2

/**
 * The URL and headers both come from apiUrl, so changing one without the other would make them
 * disagree.
 */
class DailyRewardAuthTokenRepoImplClaimCheckInInlinedPostRequestDefaultClosure1x5(private val apiUrl: String, private val post: c_2) : (D_2, D_2) -> Unit {
    // Builds the request URL from apiUrl and attaches the custom headers.
    override fun invoke(url: D_2, it: D_2) {
        url.w(E_2.g(apiUrl))
        url.y(H_2.c.d())
        // Headers are attached only after the URL steps, and each call builds a new
        // ClaimCheckInPostHeaders2 from apiUrl.
        e_2.a(post, ClaimCheckInPostHeaders2(apiUrl))
    }
}
