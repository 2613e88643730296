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
class ECommerceFavCarousalPostRequestUrl3(
    private val apiUrl: String,
    private val post: HttpRequestBuilder
) : Function2<URLBuilder, URLBuilder, Unit> {
    /**
     * The second URLBuilder argument is ignored. The host is taken from apiUrl via stripHttps, and
     * the protocol is always set to HTTPS.
     */
    override fun invoke(urlBuilder: URLBuilder, it: URLBuilder) {
        urlBuilder.host = ApiHelper.stripHttps(apiUrl)
        urlBuilder.protocol = URLProtocol.HTTPS
        post.headers { setCustomHeaders(this, apiUrl) }
    }
}
