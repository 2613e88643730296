package com.galbenia.jazzworld.data.network.genericapis.faith

import app.util.stripHttps
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Same setup as the other streaming closures, using StreamingDataHeaders5.
 */
class FaithStreamingDataPostRequestUrl2(
    private val apiUrl: String,
    private val client: HttpRequestBuilder
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(builder: URLBuilder, builder2: URLBuilder) {
        builder.host = apiUrl.stripHttps()
        builder.protocol = URLProtocol.HTTPS

        client.headers(StreamingDataHeaders5(apiUrl))
    }
}
