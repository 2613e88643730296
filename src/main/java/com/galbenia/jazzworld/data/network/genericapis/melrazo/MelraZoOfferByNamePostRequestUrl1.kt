package com.galbenia.jazzworld.data.network.genericapis.melrazo

import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import app.util.stripHttps

/**
 * This sets the URL from apiUrl without its scheme and attaches the custom headers for that URL,
 * the same as the AI questions closures.
 */
class MelraZoOfferByNamePostRequestUrl1(private val apiUrl: String,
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
