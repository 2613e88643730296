package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Request-builder callback; apiUrl and httpClientSource are captured when it is built, so each
 * call keeps its own endpoint.
 */
class JalveNexLoginPostRequestUrl2(
    private val apiUrl: String,
    private val httpClientSource: HttpRequestBuilder
) : Function2<URLBuilder, URLBuilder, Unit> {
    /**
     * The second argument is never read; only the first builder is configured.
     */
    override fun invoke(value: URLBuilder, it: URLBuilder) {
        val url2: URLBuilder = value
        // The URL comes from apiUrl, so the address and the headers below use the same string.
        url2.host = apiUrl.stripHttps()
        // The value from URLProtocol.HTTPS is set before e_2.a attaches headers; keep this order when
        // adding steps.
        url2.protocol = URLProtocol.HTTPS
        // Headers are applied with a fresh LoginPostRequestHeaders5 carrying the same apiUrl.
        httpClientSource.headers(LoginPostRequestHeaders5(apiUrl))
    }
}
