package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import D8.E_2
import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2

/**
 * Same builder steps as closure 1x5, paired with LoginPostRequestHeaders9.
 */
class JalveNexRepoImplLoginInlinedPostRequestDefaultClosure1x9(
    private val apiUrl: String,
    private val httpClientSource: c_2
) : Function2<D_2, D_2, Unit> {
    /**
     * The second argument is ignored.
     */
    override fun invoke(value: D_2, it: D_2) {
        val url2: D_2 = value
        url2.w(E_2.g(apiUrl))
        url2.y(H_2.c.d())
        // Headers use the apiUrl captured here, not one read later.
        e_2.a(
            httpClientSource,
            LoginPostRequestHeaders9(apiUrl)
        )
    }
}
