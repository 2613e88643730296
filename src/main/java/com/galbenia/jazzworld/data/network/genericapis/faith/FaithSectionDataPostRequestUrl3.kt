package com.galbenia.jazzworld.data.network.genericapis.faith

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Builds a request for apiUrl with the shared header setup through FaithSectionDataHeaders9.
 */
class FaithSectionDataPostRequestUrl3(
    private val apiUrl: String,
    private val client: HttpRequestBuilder
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(builder: URLBuilder, builder2: URLBuilder) {
        builder.host = apiUrl.stripHttps()
        builder.protocol = URLProtocol.HTTPS

        // A fresh header callback per invocation, bound to this closure's apiUrl.
        client.headers(FaithSectionDataHeaders9(apiUrl))
    }
}
