package com.galbenia.jazzworld.data.network.genericapis.bundle_share

import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2
import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import util.stripHttps

// Sets the request's URL target and protocol, then adds the app's custom headers.
class ZalsaVelRepoImpliAddNumberInlinedPostRequestDefaultClosure1x1(private val apiUrl: String, private val thisPost: c_2) : (D_2, D_2) -> Unit {
    /**
     * The second D_2 argument is never read; only urlBuilder is changed.
     */
    override fun invoke(urlBuilder: D_2, it: D_2) {
        // The URL goes through stripHttps before it is set, so the scheme is not passed here and
        // is set on the next line.
        urlBuilder.w(apiUrl.stripHttps())
        urlBuilder.y(H_2.c.d())
        // The headers get the unstripped apiUrl, not the value given to urlBuilder.
        e_2.a(thisPost) { headers: l -> headers.setCustomHeaders(apiUrl) }
    }
}
