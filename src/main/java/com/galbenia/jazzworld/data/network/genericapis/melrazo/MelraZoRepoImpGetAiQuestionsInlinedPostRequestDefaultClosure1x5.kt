package com.galbenia.jazzworld.data.network.genericapis.melrazo

import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2
import util.stripHttps

/**
 * This configures the request URL with the host taken from apiUrl with the scheme removed, and
 * applies the custom headers chosen for that URL.
 */
class MelraZoRepoImpGetAiQuestionsInlinedPostRequestDefaultClosure1x5(private val apiUrl: String,
                            private val client: c_2): (D_2, D_2)-> Unit{

    override fun invoke(
        url: D_2,
        it: D_2
    ) {
        url.w(apiUrl.stripHttps())
        url.y(H_2.c.d())

        e_2.a(client ){ headers ->
            headers.setCustomHeaders(apiUrl)
        }
    }
}
