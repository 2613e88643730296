package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import app.util.ApiHelper

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Builds a POST's URL for the dashboard offers call from apiUrl and attaches the custom headers to
 * that same request builder.
 */
class DashboardOffersPostRequestUrl2(
    private val apiUrl: String,
    private val post: HttpRequestBuilder,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        // Host gets apiUrl with its https prefix stripped, since a host must not carry a scheme.
        url.host = ApiHelper.stripHttps(apiUrl)
        // Scheme is forced to HTTPS regardless of what apiUrl held.
        url.protocol = URLProtocol.HTTPS

        post.headers(DashboardOffersRequestHeaders(apiUrl))
    }
}
