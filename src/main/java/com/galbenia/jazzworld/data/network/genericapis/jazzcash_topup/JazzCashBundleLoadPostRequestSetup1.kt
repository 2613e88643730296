package com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup

import app.util.ApiHelper
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class JazzCashBundleLoadPostRequestSetup1(private val apiUrl: String, private val client: HttpClient) :
    (HttpRequestBuilder, HttpRequestBuilder) -> Unit {
    /**
     * Sets the URL from apiUrl after ApiHelper.stripHttps, declares a JSON body, and then
     * configures custom headers on the request for that same apiUrl.
     */
    override fun invoke(thisUrl: HttpRequestBuilder, it: HttpRequestBuilder) {
        thisUrl.url(ApiHelper.stripHttps(apiUrl))
        thisUrl.contentType(ContentType.Application.Json)
        thisUrl.headers { setCustomHeaders(this, apiUrl) }
    }
}
