package com.galbenia.jazzworld.data.network.genericapis.sos

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class SosSaveUserDataPostRequestUrl3(
    private val apiUrl: String,
    private val thisPost: HttpRequestBuilder
) : (URLBuilder, URLBuilder) -> Unit {
    /**
     * p2 is never read. The same apiUrl feeds both p1 and the custom header setup, so they stay in
     * step.
     */
    override fun invoke(p1: URLBuilder, p2: URLBuilder) {
        p1.host = apiUrl.stripHttps()
        p1.protocol = URLProtocol.HTTPS
        thisPost.headers { setCustomHeaders(apiUrl) }
    }
}
