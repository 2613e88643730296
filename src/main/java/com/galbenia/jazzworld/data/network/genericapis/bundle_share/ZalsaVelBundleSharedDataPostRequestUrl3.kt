package com.galbenia.jazzworld.data.network.genericapis.bundle_share

import app.util.ApiHelper

import com.galbenia.jazzworld.data.network.di.setCustomHeaders

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

// Sets the HTTPS host derived from apiUrl and adds the custom headers to the request.
class ZalsaVelBundleSharedDataPostRequestUrl3(
    private val apiUrl: String,
    private val thisPost: HttpRequestBuilder,
) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder, it: URLBuilder) {
        // Only the host is set from apiUrl, with the protocol fixed to HTTPS, so any scheme in
        // apiUrl is dropped here. The headers still get the unstripped apiUrl.
        url.host = ApiHelper.stripHttps(apiUrl)
        url.protocol = URLProtocol.HTTPS
        thisPost.headers { setCustomHeaders(this, apiUrl) }
    }
}
