package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Request setup for the customer names call, in the same order: URL from apiUrl, then a value from
 * H_2, then the headers.
 */
class DailyRewardCustomerNamesPostRequestUrl1(val apiUrl: String, private val thisPost: HttpRequestBuilder) :
    (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.host = apiUrl.stripHttps()
        url.protocol = URLProtocol.HTTPS
        thisPost.headers(GetCustomerNamesHeaders1(apiUrl))
    }
}
