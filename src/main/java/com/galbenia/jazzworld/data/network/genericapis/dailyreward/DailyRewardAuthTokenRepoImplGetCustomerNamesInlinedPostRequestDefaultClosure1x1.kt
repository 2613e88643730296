package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import D8.E_2
import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2

/**
 * Request setup for the customer names call, in the same order: URL from apiUrl, then a value from
 * H_2, then the headers.
 */
class DailyRewardAuthTokenRepoImplGetCustomerNamesInlinedPostRequestDefaultClosure1x1(val apiUrl: String, private val thisPost: c_2) :
    (D_2, D_2) -> Unit {
    override fun invoke(url: D_2, it: D_2) {
        url.w(E_2.g(apiUrl))
        url.y(H_2.c.d())
        e_2.a(thisPost, GetCustomerNamesHeaders1(apiUrl))
    }
}
