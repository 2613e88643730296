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
class TabsDataPagingSourceLoadInlinedPostRequestDefaultClosure1x1(
    private val apiUrl: String,
    private val thisPost: RequestBuilder
) : (UrlBuilder, UrlBuilder) -> Unit {

    /**
     * The builder argument is not used; only url and the captured request are changed.
     */
    override fun invoke(url: UrlBuilder, builder: UrlBuilder) {
        // The path comes from the endpoint name, and the scheme is always HTTPS whatever the base
        // URL.
        url.path = resolveApiPath(apiUrl)
        url.protocol = UrlProtocol.HTTPS
        // The headers are chosen from the same endpoint name used for the path.
        thisPost.headers { setCustomHeaders(apiUrl) }
    }
}
