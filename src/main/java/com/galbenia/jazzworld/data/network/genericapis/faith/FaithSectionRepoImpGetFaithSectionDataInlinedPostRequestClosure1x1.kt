package com.galbenia.jazzworld.data.network.genericapis.faith

import D8.E_2
import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2

/**
 * Request-setup closure that fills the builder with the URL, then registers headers on the client.
 */
class FaithSectionRepoImpGetFaithSectionDataInlinedPostRequestClosure1x1(
    private val apiUrl: String,
    private val client: c_2
) : Function2<D_2, D_2, Unit> {
    override fun invoke(builder: D_2, builder2: D_2) {
        builder.w(
            E_2.g(apiUrl)
        )
        // Runs after the URL is set on the builder, so the URL step comes first.
        builder.y(H_2.c.d())

        e_2.a(client, FaithSectionDataHeaders1(apiUrl))
    }
}
