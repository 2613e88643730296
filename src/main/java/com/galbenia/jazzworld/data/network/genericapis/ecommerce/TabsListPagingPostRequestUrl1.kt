package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import io.ktor.http.URLProtocol
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import app.util.stripHttps

/**
 * Sets the request URL from apiUrl with the https prefix removed, then applies the custom headers
 * for that URL.
 */
class TabsListPagingPostRequestUrl1 constructor(private val apiUrl: String, private val thisPost: HttpRequestBuilder) :
    (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, body: URLBuilder) {
        url.host = apiUrl.stripHttps()
        url.protocol = URLProtocol.HTTPS
        thisPost.headers(
            TabsListPostHeadersConfig1(apiUrl)
        )
    }

}
