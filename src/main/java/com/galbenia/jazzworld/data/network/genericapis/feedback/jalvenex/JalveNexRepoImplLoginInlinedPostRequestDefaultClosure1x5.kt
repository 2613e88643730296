package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import D8.E_2
import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2

/**
 * Request-builder callback; apiUrl and httpClientSource are captured when it is built, so each
 * call keeps its own endpoint.
 */
class JalveNexRepoImplLoginInlinedPostRequestDefaultClosure1x5(
    private val apiUrl: String,
    private val httpClientSource: c_2
) : Function2<D_2, D_2, Unit> {
    /**
     * The second argument is never read; only the first builder is configured.
     */
    override fun invoke(value: D_2, it: D_2) {
        val url2: D_2 = value
        // The URL comes from apiUrl, so the address and the headers below use the same string.
        url2.w(E_2.g(apiUrl))
        // The value from H_2.c.d() is set before e_2.a attaches headers; keep this order when
        // adding steps.
        url2.y(H_2.c.d())
        // Headers are applied with a fresh LoginPostRequestHeaders5 carrying the same apiUrl.
        e_2.a(
            httpClientSource,
            LoginPostRequestHeaders5(apiUrl)
        )
    }
}
