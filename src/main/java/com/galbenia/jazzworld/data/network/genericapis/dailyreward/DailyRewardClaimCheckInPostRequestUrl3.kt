package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Request setup for the claim check-in call: builds the URL from apiUrl, applies a value from H_2,
 * then attaches the shared custom headers.
 */
class DailyRewardClaimCheckInPostRequestUrl3(val apiUrl: String, private val thisPost: HttpRequestBuilder) :
    (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.host = apiUrl.stripHttps()
        url.protocol = URLProtocol.HTTPS
        // The header closure gets the same apiUrl, so the headers always match the URL of this
        // request.
        thisPost.headers(ClaimCheckInRequestHeaders(apiUrl))
    }
}
