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
class TabsDataPagingSourceLoadInlinedPostRequestDefaultClosure1x5(
    private val apiUrl: String,
    private val thisPost: RequestBuilder
) : (UrlBuilder, UrlBuilder) -> Unit {

    /**
     * The builder argument is not used; the path comes from the endpoint name and the scheme is
     * always HTTPS.
     */
    override fun invoke(url: UrlBuilder, builder: UrlBuilder) {
        url.path = resolveApiPath(apiUrl)
        url.protocol = UrlProtocol.HTTPS
        // The headers are picked from the same endpoint name as the path.
        thisPost.headers { setCustomHeaders(apiUrl) }
    }
}
