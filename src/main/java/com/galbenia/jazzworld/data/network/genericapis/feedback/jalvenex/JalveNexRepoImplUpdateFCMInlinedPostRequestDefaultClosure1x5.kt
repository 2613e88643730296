package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import D8.E_2
import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2

/**
 * Same steps as closure 1x1, paired with UpdateFcmPostRequestHeaders5.
 */
class JalveNexRepoImplUpdateFCMInlinedPostRequestDefaultClosure1x5(
    private val apiUrl: String,
    private val httpClientSource: c_2
) : Function2<D_2, D_2, Unit> {
    override fun invoke(value: D_2, it: D_2) {
        val url2: D_2 = value
        url2.w(E_2.g(apiUrl))
        url2.y(H_2.c.d())
        // The header callback is built with the same apiUrl as the URL.
        e_2.a(
            httpClientSource,
            UpdateFcmPostRequestHeaders5(apiUrl)
        )
    }
}
