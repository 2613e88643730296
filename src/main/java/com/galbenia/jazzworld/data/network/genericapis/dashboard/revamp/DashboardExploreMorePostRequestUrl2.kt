package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import app.util.ApiHelper

/**
 * Points the request at the configured API host over HTTPS and attaches the custom headers.
 */
class DashboardExploreMorePostRequestUrl2(
    private val apiUrl: String,
    private val post: HttpRequestBuilder
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(urlBuilder: URLBuilder, it: URLBuilder) {
        // The scheme is stripped because host must hold a bare host name; the protocol is set on
        // the next line.
        urlBuilder.host = ApiHelper.stripHttps(apiUrl)
        urlBuilder.protocol = URLProtocol.HTTPS
        post.headers(ExploreMoreHeadersSetter5(apiUrl))
    }
}
