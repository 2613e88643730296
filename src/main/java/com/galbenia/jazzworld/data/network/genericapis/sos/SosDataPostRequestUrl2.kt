package com.galbenia.jazzworld.data.network.genericapis.sos

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class SosDataPostRequestUrl2(
    private val apiUrl: String,
    private val thisPost: HttpRequestBuilder,
) :
    (URLBuilder, URLBuilder) -> Unit {
    /**
     * The second argument is never read. The same apiUrl feeds both the builder and the custom
     * header setup for this post.
     */
    override fun invoke(urlBuilder: URLBuilder, value: URLBuilder) {
        urlBuilder.host = apiUrl.stripHttps()
        urlBuilder.protocol = URLProtocol.HTTPS
        thisPost.headers { setCustomHeaders(apiUrl) }
    }
}
