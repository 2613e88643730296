package com.galbenia.jazzworld.data.network.genericapis.bundle_share

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import app.util.stripHttps

// Sets the request's URL target and protocol, then adds the app's custom headers.
class ZalsaVelAddNumberPostRequestUrl1(private val apiUrl: String, private val thisPost: HttpRequestBuilder) : (URLBuilder, URLBuilder) -> Unit {
    /**
     * The second URLBuilder argument is never read; only urlBuilder is changed.
     */
    override fun invoke(urlBuilder: URLBuilder, it: URLBuilder) {
        // The URL goes through stripHttps before it is set, so the scheme is not passed here and
        // is set on the next line.
        urlBuilder.host = apiUrl.stripHttps()
        urlBuilder.protocol = URLProtocol.HTTPS
        // The headers get the unstripped apiUrl, not the value given to urlBuilder.
        thisPost.headers { setCustomHeaders(apiUrl) }
    }
}
