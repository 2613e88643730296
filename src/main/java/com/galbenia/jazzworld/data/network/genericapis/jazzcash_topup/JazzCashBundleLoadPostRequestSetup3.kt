package com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup

import app.util.ApiHelper
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class JazzCashBundleLoadPostRequestSetup3(private val apiUrl: String, private val client: HttpClient) :
    (HttpRequestBuilder, HttpRequestBuilder) -> Unit {
    /**
     * Sets the stripped apiUrl and the JSON content type on the builder, then adds custom headers
     * to the request, keyed by apiUrl.
     */
    override fun invoke(thisUrl: HttpRequestBuilder, it: HttpRequestBuilder) {
        thisUrl.url(ApiHelper.stripHttps(apiUrl))
        thisUrl.contentType(ContentType.Application.Json)
        thisUrl.headers { setCustomHeaders(this, apiUrl) }
    }
}
