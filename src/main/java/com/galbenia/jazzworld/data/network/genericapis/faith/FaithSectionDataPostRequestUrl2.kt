package com.galbenia.jazzworld.data.network.genericapis.faith

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Same request setup as the first closure, but headers come from FaithSectionDataHeaders5.
 */
class FaithSectionDataPostRequestUrl2(
    private val apiUrl: String,
    private val client: HttpRequestBuilder
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(builder: URLBuilder, builder2: URLBuilder) {
        builder.host = apiUrl.stripHttps()
        builder.protocol = URLProtocol.HTTPS

        // Header registration uses the same apiUrl as the builder, keeping URL and headers in
        // step.
        client.headers(FaithSectionDataHeaders5(apiUrl))
    }
}
