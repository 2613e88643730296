package com.galbenia.jazzworld.data.network.genericapis.sos

import D8.E_2
import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2
import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class SosRepoImplementationGetSosDataInlinedPostRequestDefaultClosure1x5(
    private val apiUrl: String,
    private val thisPost: c_2,
) :
    (D_2, D_2) -> Unit {
    /**
     * The second argument is never read. The same apiUrl feeds both the builder and the custom
     * header setup for this post.
     */
    override fun invoke(urlBuilder: D_2, value: D_2) {
        urlBuilder.w(E_2.g(apiUrl))
        urlBuilder.y(H_2.c.d())
        e_2.a(thisPost) { headers: l -> headers.setCustomHeaders(apiUrl) }
    }
}
