/*
 * Ktor request configurator: it points the passed URLBuilder at apiUrl over HTTPS, then registers
 * a header block on the HttpRequestBuilder it was given at construction.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Same steps as JalveNexUpdateFcmPostRequestUrl1, paired with UpdateFcmPostRequestHeaders9.
 */
class JalveNexUpdateFcmPostRequestUrl3(
    private val apiUrl: String,
    private val httpClientSource: HttpRequestBuilder
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(value: URLBuilder, it: URLBuilder) {
        val url2: URLBuilder = value
        // The host comes from apiUrl through stripHttps, while the scheme is set on its own on the
        // next line.
        url2.host = apiUrl.stripHttps()
        url2.protocol = URLProtocol.HTTPS
        httpClientSource.headers(UpdateFcmPostRequestHeaders9(apiUrl))
    }
}
