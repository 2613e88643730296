package com.galbenia.jazzworld.data.network.genericapis.faith

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Request-setup closure that fills the builder with the URL, then registers headers on the client.
 */
class FaithSectionDataPostRequestUrl1(
    private val apiUrl: String,
    private val client: HttpRequestBuilder
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(builder: URLBuilder, builder2: URLBuilder) {
        builder.host = apiUrl.stripHttps()
        // Runs after the URL is set on the builder, so the URL step comes first.
        builder.protocol = URLProtocol.HTTPS

        client.headers(FaithSectionDataHeaders1(apiUrl))
    }
}
