/*
 * Function object for a request's url block: it points the request at the stored address and adds
 * its custom headers.
 */
package com.galbenia.jazzworld.data.network.genericapis.helper

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.takeFrom

class PostRequestUrl(val apiUrl: String, val thisPost: HttpRequestBuilder) :
    Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(thisUrl: URLBuilder, it: URLBuilder) {
        thisUrl.takeFrom(apiUrl)
        // Headers go on the owning request builder, which the URL builder cannot reach.
        thisPost.headers(PostRequestHeaders(apiUrl))
    }
}
