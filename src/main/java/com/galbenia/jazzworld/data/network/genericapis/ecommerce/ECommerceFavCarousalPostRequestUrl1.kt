package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Sets host and protocol of the favourite carousal request and adds the custom headers.
 */
class ECommerceFavCarousalPostRequestUrl1(
    private val apiUrl: String,
    private val post: HttpRequestBuilder
) : Function2<URLBuilder, URLBuilder, Unit> {
    /**
     * The second URLBuilder argument is ignored; only the first is changed. The host is apiUrl
     * after stripHttps, and the protocol is forced to HTTPS afterwards, so the scheme never comes
     * from apiUrl.
     */
    override fun invoke(urlBuilder: URLBuilder, it: URLBuilder) {
        urlBuilder.host = ApiHelper.stripHttps(apiUrl)
        urlBuilder.protocol = URLProtocol.HTTPS
        post.headers { setCustomHeaders(this, apiUrl) }
    }
}
