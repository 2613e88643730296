/*
 * Acts as a URL-building lambda for a login POST. It sets the host to apiUrl after
 * ApiHelper.stripHttps, forces HTTPS, and attaches the custom headers for that URL to the request
 * in thisPost.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import app.util.ApiHelper

class JalveNexLoginPostRequestUrl1(
    private val apiUrl: String,
    private val thisPost: HttpRequestBuilder
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, urlBuilder: URLBuilder) {
        // Strip HTTP/HTTPS protocol
        url.host = ApiHelper.stripHttps(apiUrl)
        url.protocol = URLProtocol.HTTPS

        thisPost.headers(PostRequestHeaders(apiUrl))
    }
}
