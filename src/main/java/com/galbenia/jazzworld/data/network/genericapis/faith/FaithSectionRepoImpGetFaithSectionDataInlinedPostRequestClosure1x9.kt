package com.galbenia.jazzworld.data.network.genericapis.faith

import D8.E_2
import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2

/**
 * Builds a request for apiUrl with the shared header setup through FaithSectionDataHeaders9.
 */
class FaithSectionRepoImpGetFaithSectionDataInlinedPostRequestClosure1x9(
    private val apiUrl: String,
    private val client: c_2
) : Function2<D_2, D_2, Unit> {
    override fun invoke(builder: D_2, builder2: D_2) {
        builder.w(
            E_2.g(apiUrl)
        )
        builder.y(H_2.c.d())

        // A fresh header callback per invocation, bound to this closure's apiUrl.
        e_2.a(client, FaithSectionDataHeaders9(apiUrl))
    }
}
