package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * URL block of a POST request: sets the address and protocol and adds the custom headers.
 */
class TabsDataPagingPostRequestUrl1(
    private val apiUrl: String,
    private val thisPost: HttpRequestBuilder
) : (URLBuilder, URLBuilder) -> Unit {

    /**
     * The builder argument is not used; only url and the captured request are changed.
     */
    override fun invoke(url: URLBuilder, builder: URLBuilder) {
        // The address is apiUrl without its scheme, and the scheme is always HTTPS whatever the base
        // URL.
        url.host = apiUrl.stripHttps()
        url.protocol = URLProtocol.HTTPS
        // The headers are chosen from the same apiUrl as the address.
        thisPost.headers { setCustomHeaders(apiUrl) }
    }
}
