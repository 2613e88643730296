/*
 * Ktor request configurator that, when invoked with the request's URLBuilder, sets the host from
 * apiUrl through stripHttps and forces HTTPS, then installs the LoginPostRequestHeaders9 block
 * built from that same apiUrl.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Same builder steps as JalveNexLoginPostRequestUrl2, paired with LoginPostRequestHeaders9.
 */
class JalveNexLoginPostRequestUrl3(
    private val apiUrl: String,
    private val httpClientSource: HttpRequestBuilder
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(value: URLBuilder, it: URLBuilder) {
        val url2: URLBuilder = value
        url2.host = apiUrl.stripHttps()
        url2.protocol = URLProtocol.HTTPS
        // Headers go on the captured httpClientSource, not on the URLBuilder argument.
        httpClientSource.headers(LoginPostRequestHeaders9(apiUrl))
    }
}
