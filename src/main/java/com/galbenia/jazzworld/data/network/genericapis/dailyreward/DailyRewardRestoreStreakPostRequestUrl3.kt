package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import app.util.ApiHelper

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

import com.galbenia.jazzworld.data.network.di.setCustomHeaders

// Configures the request url and adds the custom headers for the given api url
class DailyRewardRestoreStreakPostRequestUrl3(
    private val apiUrl: String,
    private val thisPost: HttpRequestBuilder,
) : (URLBuilder, URLBuilder) -> Unit {

    /**
     * Takes the request url builder as the first argument; the second is unused here.
     */
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder
    ) {
        // Host is set from apiUrl with the https prefix stripped, and the headers below are keyed
        // on the same apiUrl.
        url.host = ApiHelper.stripHttps(apiUrl)
        url.protocol = URLProtocol.HTTPS
        thisPost.headers {
            setCustomHeaders(apiUrl)
        }
    }
}
