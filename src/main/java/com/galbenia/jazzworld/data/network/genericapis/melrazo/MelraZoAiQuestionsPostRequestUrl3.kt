package com.galbenia.jazzworld.data.network.genericapis.melrazo

import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import app.util.stripHttps

/**
 * This configures the request URL with the host taken from apiUrl with the scheme removed, and
 * applies the custom headers chosen for that URL.
 */
class MelraZoAiQuestionsPostRequestUrl3(private val apiUrl: String,
                            private val client: HttpRequestBuilder): (URLBuilder, URLBuilder)-> Unit{

    override fun invoke(
        url: URLBuilder,
        it: URLBuilder
    ) {
        url.host = apiUrl.stripHttps()
        url.protocol = URLProtocol.HTTPS

        client.headers {
            setCustomHeaders(apiUrl)
        }
    }
}
