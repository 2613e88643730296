package com.galbenia.jazzworld.data.network.genericapis.melrazo

import app.util.ApiHelper

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

// Points the POST request at the API host over HTTPS and attaches the custom headers.
class MelraZoOfferByNamePostRequestUrl2(
    private val apiUrl: String,
    private val postClient: HttpRequestBuilder,
) : (URLBuilder, URLBuilder) -> Unit {
    /**
     * Sets only host and protocol; path and query are left as the builder already holds them.
     */
    override fun invoke(builder: URLBuilder, it: URLBuilder) {
        // URLBuilder.host takes a bare host name, so the scheme is stripped from apiUrl first.
        builder.host = ApiHelper.stripHttps(apiUrl)
        builder.protocol = URLProtocol.HTTPS
        // Headers go onto the request builder itself, using the same apiUrl as the host.
        postClient.headers(GetOfferByNameHeadersSetter5(apiUrl))
    }
}
