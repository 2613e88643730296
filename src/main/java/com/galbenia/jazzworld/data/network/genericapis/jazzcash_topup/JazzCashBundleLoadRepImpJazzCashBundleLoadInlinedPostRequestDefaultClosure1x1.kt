package com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup

import app.util.ApiHelper
import httpclient.HttpClientSource
import httpclient.HttpRequestHelper
import httpmessage.ContentTypes
import httpmessage.HttpRequestBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class JazzCashBundleLoadRepImpJazzCashBundleLoadInlinedPostRequestDefaultClosure1x1(private val apiUrl: String, private val client: HttpClientSource) :
    (HttpRequestBuilder, HttpRequestBuilder) -> Unit {
    /**
     * Sets the URL from apiUrl after ApiHelper.stripHttps, declares a JSON body, and then
     * configures custom headers on the client for that same apiUrl.
     */
    override fun invoke(thisUrl: HttpRequestBuilder, it: HttpRequestBuilder) {
        thisUrl.url(ApiHelper.stripHttps(apiUrl))
        thisUrl.contentType(ContentTypes.json.create())
        HttpRequestHelper.configureHeaders(client) { setCustomHeaders(this, apiUrl) }
    }
}
