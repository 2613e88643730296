package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Same step order as the other setups; the header closure is built from the apiUrl that sets the
 * URL.
 */
class DailyRewardRestoreStreakPostRequestUrl2(val apiUrl: String, private val thisPost: HttpRequestBuilder) :
    (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.host = apiUrl.stripHttps()
        url.protocol = URLProtocol.HTTPS
        thisPost.headers(RestoreStreakHeaders5(apiUrl))
    }
}
