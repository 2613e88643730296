package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import app.util.ApiHelper

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Same URL setup as the other closures: stripped host, HTTPS, then headers from
 * DashboardOffersHeaders9.
 */
class DashboardOffersPostRequestUrl3(
    private val apiUrl: String,
    private val post: HttpRequestBuilder,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        // The scheme is removed first, because the host field takes a bare host name.
        url.host = ApiHelper.stripHttps(apiUrl)
        url.protocol = URLProtocol.HTTPS

        post.headers(DashboardOffersHeaders9(apiUrl))
    }
}
