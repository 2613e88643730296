package com.galbenia.jazzworld.data.network.genericapis.symebex

import app.util.ApiHelper
import httpclient.HttpClientSource
import httpclient.HttpRequestHelper
import httpmessage.ContentTypes
import httpmessage.HttpRequestBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class SymeBexRepoImpProvisioningInlinedPostRequestDefaultClosure1x9(private val apiUrl: String, private val client: HttpClientSource) :
    (HttpRequestBuilder, HttpRequestBuilder) -> Unit {
    /**
     * Configures a JSON POST. The URL comes from apiUrl after ApiHelper.stripHttps, the content
     * type is JSON, and the custom headers are set up through the client using the same apiUrl.
     * The second builder argument is not read.
     */
    override fun invoke(thisUrl: HttpRequestBuilder, it: HttpRequestBuilder) {
        thisUrl.url(ApiHelper.stripHttps(apiUrl))
        thisUrl.contentType(ContentTypes.json.create())
        // Headers are attached through HttpRequestHelper on the client rather than on thisUrl.
        // setCustomHeaders receives apiUrl, so the headers can depend on the target address.
        HttpRequestHelper.configureHeaders(client) { setCustomHeaders(this, apiUrl) }
    }
}
