package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import app.util.ApiHelper

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Sets widget carousel request URL host and scheme, then adds headers for apiUrl.
 */
class DashboardWidgetCarousalPostRequestUrl1(
    private val apiUrl: String,
    private val post: HttpRequestBuilder,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        // Host gets apiUrl without its https prefix; protocol is set separately below.
        url.host = ApiHelper.stripHttps(apiUrl)
        url.protocol = URLProtocol.HTTPS

        post.headers(WidgetCarousalHeaders1(apiUrl))
    }
}
