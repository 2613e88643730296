package com.galbenia.jazzworld.data.network.genericapis.faith

import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Configures the URL builder passed first and adds headers derived from apiUrl to thisPost; the
 * second URLBuilder argument is never read.
 */
class FaithWidgetCarousalPostRequestUrl2(private val apiUrl:String,private val thisPost:HttpRequestBuilder):(URLBuilder, URLBuilder) -> Unit {
    override fun invoke(thisUrl: URLBuilder, it: URLBuilder) {
        thisUrl.apply {
            host = ApiHelper.stripHttps(apiUrl)
            protocol = URLProtocol.HTTPS
            // Headers are applied to thisPost, not to the URL, so they depend on apiUrl alone.
            thisPost.headers{setCustomHeaders(apiUrl)}
        }
    }
}
