package com.galbenia.jazzworld.data.network.genericapis.bundle_share

import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2
import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import util.stripHttps

// Sets the request's URL target and protocol, then adds the app's custom headers.
class ZalsaVelRepoImpliGetBundleSharedDataInlinedPostRequestDefaultClosure1x5(private val apiUrl: String, private val thisPost: c_2) : (D_2, D_2) -> Unit {
    /**
     * The second D_2 argument is never read; only urlBuilder is changed.
     */
    override fun invoke(urlBuilder: D_2, it: D_2) {
        urlBuilder.w(apiUrl.stripHttps())
        // The protocol is set separately because stripHttps removed the scheme from the URL above.
        urlBuilder.y(H_2.c.d())
        // Headers are built from the full apiUrl, including its scheme.
        e_2.a(thisPost) { headers: l -> headers.setCustomHeaders(apiUrl) }
    }
}
