/*
 * Runs with two URL builders, but only the first gets a host, taken from
 * ApiHelper.stripHttps(apiUrl); the second is unused. It then sets a JSON content type and
 * SpecialServicesHeaders5 on thisPost, the request captured at construction.
 */
package com.galbenia.jazzworld.data.network.genericapis.specialservices

import app.util.ApiHelper
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.URLBuilder
import io.ktor.http.contentType

// Points the request at apiUrl and attaches the custom headers
class SpecialServiceDataPostRequestUrl2(
    private val apiUrl: String,
    private val thisPost: HttpRequestBuilder
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.host = ApiHelper.stripHttps(apiUrl)
        thisPost.contentType(ContentType.Application.Json)
        thisPost.headers(SpecialServicesHeaders5(apiUrl))
    }
}
