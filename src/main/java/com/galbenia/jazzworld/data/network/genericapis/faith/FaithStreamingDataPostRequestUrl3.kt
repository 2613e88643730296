package com.galbenia.jazzworld.data.network.genericapis.faith

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Streaming request setup whose headers come from StreamingDataHeaders9 for the same URL.
 */
class FaithStreamingDataPostRequestUrl3(
    private val apiUrl: String,
    private val client: HttpRequestBuilder
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(builder: URLBuilder, builder2: URLBuilder) {
        builder.host = apiUrl.stripHttps()
        builder.protocol = URLProtocol.HTTPS

        client.headers(StreamingDataHeaders9(apiUrl))
    }
}
