package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import U9.H_2
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import util.stripHttps

/**
 * Sets the request URL from apiUrl with the https prefix removed, then applies the custom headers
 * for that URL.
 */
class TabsListPagingSourceLoadInlinedPostRequestDefaultClosure1x9 constructor(private val apiUrl: String, private val thisPost: HttpRequestBuilder) :
    (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, body: URLBuilder) {
        url.w(apiUrl.stripHttps())
        url.y(H_2.c.d())
        thisPost.headers(
            TabsListPostHeadersConfig3(apiUrl)
        )
    }

}
