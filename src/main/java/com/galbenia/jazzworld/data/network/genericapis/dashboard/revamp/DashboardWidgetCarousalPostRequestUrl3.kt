package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import app.util.ApiHelper

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Widget carousel URL setup with bare host, HTTPS, and WidgetCarousalHeaders9 headers.
 */
class DashboardWidgetCarousalPostRequestUrl3(
    private val apiUrl: String,
    private val post: HttpRequestBuilder,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        // Host must hold apiUrl without the https prefix; HTTPS is set next.
        url.host = ApiHelper.stripHttps(apiUrl)
        url.protocol = URLProtocol.HTTPS

        post.headers(WidgetCarousalHeaders9(apiUrl))
    }
}
