/*
 * Ktor URL configurator for one request: it sets host and scheme on the passed URLBuilder, then
 * attaches header setup built from the same apiUrl to the HttpRequestBuilder it was constructed
 * with.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * FCM update builder; URL, then URLProtocol.HTTPS, then headers, all from one apiUrl.
 */
class JalveNexUpdateFcmPostRequestUrl1(
    private val apiUrl: String,
    private val httpClientSource: HttpRequestBuilder
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(value: URLBuilder, it: URLBuilder) {
        val url2: URLBuilder = value
        url2.host = apiUrl.stripHttps()
        // HTTPS is set here whatever scheme apiUrl was written with.
        url2.protocol = URLProtocol.HTTPS
        httpClientSource.headers(UpdateFcmPostRequestHeaders1(apiUrl))
    }
}
