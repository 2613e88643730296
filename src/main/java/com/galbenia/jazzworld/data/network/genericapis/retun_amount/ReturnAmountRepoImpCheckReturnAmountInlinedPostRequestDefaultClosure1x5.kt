package com.galbenia.jazzworld.data.network.genericapis.retun_amount

import app.util.ApiHelper
import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2

/**
 * Sets the request URL from apiUrl and attaches the shared custom headers for that same URL.
 */
class ReturnAmountRepoImpCheckReturnAmountInlinedPostRequestDefaultClosure1x5(
    private val apiUrl: String,
    private val post: c_2
) : (D_2, D_2) -> Unit {

    override fun invoke(url: D_2, it: D_2) {
        // The https prefix is stripped before the URL is set.
        url.w(ApiHelper.stripHttps(apiUrl))
        url.y(H_2.c.d())
        e_2.a(post, CheckReturnAmountHeaders5(apiUrl))
    }
}
