package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * The URL and headers both come from apiUrl, so changing one without the other would split them.
 */
class DailyRewardAuthTokenPostRequestUrl2(private val apiUrl: String, private val post: HttpRequestBuilder) : (URLBuilder, URLBuilder) -> Unit {
    // Builds the request URL from apiUrl and attaches the custom headers.
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.host = apiUrl.stripHttps()
        url.protocol = URLProtocol.HTTPS
        // Headers are attached only after the URL steps, and each call builds a new
        // AuthTokenPostHeaders2 instance.
        post.headers(AuthTokenPostHeaders2(apiUrl))
    }
}
