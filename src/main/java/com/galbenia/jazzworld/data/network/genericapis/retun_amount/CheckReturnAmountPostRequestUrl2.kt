/*
 * Sets a URL's host from apiUrl via ApiHelper.stripHttps and its protocol to HTTPS, then applies
 * CheckReturnAmountHeaders5 to the stored request builder, repeating all three steps on each call.
 */
package com.galbenia.jazzworld.data.network.genericapis.retun_amount

import app.util.ApiHelper
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

class CheckReturnAmountPostRequestUrl2(
    private val apiUrl: String,
    private val post: HttpRequestBuilder
) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.host = ApiHelper.stripHttps(apiUrl)
        url.protocol = URLProtocol.HTTPS
        post.headers(CheckReturnAmountHeaders5(apiUrl))
    }
}
