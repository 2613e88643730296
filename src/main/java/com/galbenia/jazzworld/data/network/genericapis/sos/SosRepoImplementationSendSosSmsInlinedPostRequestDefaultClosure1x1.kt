package com.galbenia.jazzworld.data.network.genericapis.sos

import D8.E_2
import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2
import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class SosRepoImplementationSendSosSmsInlinedPostRequestDefaultClosure1x1(
    private val apiUrl: String,
    private val thisPost: c_2
) : (D_2, D_2) -> Unit {
    /**
     * p2 is never read. The same apiUrl feeds both p1 and the custom header setup, so they stay in
     * step.
     */
    override fun invoke(p1: D_2, p2: D_2) {
        p1.w(E_2.g(apiUrl))
        p1.y(H_2.c.d())
        e_2.a(thisPost) { headers: l -> headers.setCustomHeaders(apiUrl) }
    }
}
