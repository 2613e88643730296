package com.galbenia.jazzworld.data.network.genericapis.symebex

import app.util.ApiHelper
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class SymeBexProvisioningPostRequestUrl3(private val apiUrl: String, private val client: HttpRequestBuilder) :
    (URLBuilder, URLBuilder) -> Unit {
    /**
     * Configures a JSON POST. The URL comes from apiUrl after ApiHelper.stripHttps, the content
     * type is JSON, and the custom headers are set up through the client using the same apiUrl.
     * The second builder argument is not read.
     */
    override fun invoke(thisUrl: URLBuilder, it: URLBuilder) {
        thisUrl.host = ApiHelper.stripHttps(apiUrl)
        client.contentType(ContentType.Application.Json)
        // Headers are attached on the request (client) rather than on thisUrl.
        // setCustomHeaders receives apiUrl, so the headers can depend on the target address.
        client.headers { setCustomHeaders(this, apiUrl) }
    }
}
