package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Restore streak setup: builds the URL from apiUrl, applies the H_2 value, then attaches
 * RestoreStreakHeaders1 for the same URL.
 */
class DailyRewardRestoreStreakPostRequestUrl1(val apiUrl: String, private val thisPost: HttpRequestBuilder) :
    (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.host = apiUrl.stripHttps()
        url.protocol = URLProtocol.HTTPS
        thisPost.headers(RestoreStreakHeaders1(apiUrl))
    }
}
