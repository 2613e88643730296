package com.galbenia.jazzworld.data.network.genericapis.bundle_share

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import app.util.stripHttps

// Sets the request's URL target and protocol, then adds the app's custom headers.
class ZalsaVelAddNumberPostRequestUrl3(private val apiUrl: String, private val thisPost: HttpRequestBuilder) : (URLBuilder, URLBuilder) -> Unit {
    /**
     * The second URLBuilder argument is never read; only urlBuilder is changed.
     */
    override fun invoke(urlBuilder: URLBuilder, it: URLBuilder) {
        urlBuilder.host = apiUrl.stripHttps()
        // The protocol is set separately because stripHttps removed the scheme from the URL above.
        urlBuilder.protocol = URLProtocol.HTTPS
        // Headers are built from the full apiUrl, including its scheme.
        thisPost.headers { setCustomHeaders(apiUrl) }
    }
}
