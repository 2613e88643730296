package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import app.util.resolveApiPath
import client.RequestBuilder
import client.headers
import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import http.UrlBuilder
import http.UrlProtocol

/**
 * URL block of a POST request: sets the path and protocol and adds the custom headers.
 */
class TabsDataPagingSourceLoadInlinedPostRequestDefaultClosure1x9(
    private val apiUrl: String,
    private val thisPost: RequestBuilder
) : (UrlBuilder, UrlBuilder) -> Unit {

    /**
     * The builder argument is not used; path and headers both come from apiUrl and the scheme is
     * always HTTPS.
     */
    override fun invoke(url: UrlBuilder, builder: UrlBuilder) {
        url.path = resolveApiPath(apiUrl)
        url.protocol = UrlProtocol.HTTPS
        thisPost.headers { setCustomHeaders(apiUrl) }
    }
}
