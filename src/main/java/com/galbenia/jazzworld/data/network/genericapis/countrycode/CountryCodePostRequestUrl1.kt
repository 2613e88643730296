package com.galbenia.jazzworld.data.network.genericapis.countrycode

import app.util.ApiHelper

import com.galbenia.jazzworld.data.network.di.setCustomHeaders

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

// Sets the HTTPS host derived from apiUrl and adds the custom headers to the request.
class CountryCodePostRequestUrl1(
    private val apiUrl: String,
    private val thisPost: HttpRequestBuilder,
) : (URLBuilder, URLBuilder) -> Unit {

    /**
     * The host is taken from apiUrl after stripHttps, and the scheme is always forced to HTTPS.
     */
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.host = ApiHelper.stripHttps(apiUrl)
        url.protocol = URLProtocol.HTTPS
        // Headers are computed from the full apiUrl, not the stripped host.
        thisPost.headers { setCustomHeaders(this, apiUrl) }
    }
}
