package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Same steps as the other customer names setups, but it attaches GetCustomerNamesHeaders5 built
 * from the same apiUrl.
 */
class DailyRewardCustomerNamesPostRequestUrl2(val apiUrl: String, private val thisPost: HttpRequestBuilder) :
    (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.host = apiUrl.stripHttps()
        url.protocol = URLProtocol.HTTPS
        thisPost.headers(GetCustomerNamesHeaders5(apiUrl))
    }
}
