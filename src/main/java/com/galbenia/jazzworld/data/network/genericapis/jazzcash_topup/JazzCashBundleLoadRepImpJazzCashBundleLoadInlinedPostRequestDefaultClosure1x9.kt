package com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup

import app.util.ApiHelper
import httpclient.HttpClientSource
import httpclient.HttpRequestHelper
import httpmessage.ContentTypes
import httpmessage.HttpRequestBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class JazzCashBundleLoadRepImpJazzCashBundleLoadInlinedPostRequestDefaultClosure1x9(private val apiUrl: String, private val client: HttpClientSource) :
    (HttpRequestBuilder, HttpRequestBuilder) -> Unit {
    /**
     * Sets the stripped apiUrl and the JSON content type on the builder, then adds custom headers
     * through the client, keyed by apiUrl.
     */
    override fun invoke(thisUrl: HttpRequestBuilder, it: HttpRequestBuilder) {
        thisUrl.url(ApiHelper.stripHttps(apiUrl))
        thisUrl.contentType(ContentTypes.json.create())
        HttpRequestHelper.configureHeaders(client) { setCustomHeaders(this, apiUrl) }
    }
}
