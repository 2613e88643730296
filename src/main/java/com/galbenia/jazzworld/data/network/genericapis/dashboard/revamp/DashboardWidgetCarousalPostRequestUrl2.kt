package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import app.util.ApiHelper

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Widget carousel URL setup: bare host, HTTPS scheme, then WidgetCarousalHeaders5 headers.
 */
class DashboardWidgetCarousalPostRequestUrl2(
    private val apiUrl: String,
    private val post: HttpRequestBuilder,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        // Stripping the scheme keeps the host field a plain host name.
        url.host = ApiHelper.stripHttps(apiUrl)
        url.protocol = URLProtocol.HTTPS

        post.headers(WidgetCarousalHeaders5(apiUrl))
    }
}
