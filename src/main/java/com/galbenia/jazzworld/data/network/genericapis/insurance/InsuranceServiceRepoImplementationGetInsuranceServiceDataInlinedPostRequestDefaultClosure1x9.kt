/*
 * Configures a POST request when invoked. The first builder gets apiUrl, filtered through
 * ApiHelper.stripHttps, as its URL and JSON as its content type. Then setCustomHeaders runs inside
 * the HttpRequestHelper.post block for thisPost.
 */
package com.galbenia.jazzworld.data.network.genericapis.insurance

import app.network.client.HttpClientSource
import app.network.client.HttpRequestHelper
import app.network.ktor.ContentTypes
import app.network.ktor.RequestUrlBuilder
import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

// Points the request URL at the API host and attaches the app's custom headers.
class InsuranceServiceRepoImplementationGetInsuranceServiceDataInlinedPostRequestDefaultClosure1x9(
    val apiUrl: String,
    val thisPost: HttpClientSource
) : Function2<RequestUrlBuilder, RequestUrlBuilder, Unit> {

    override fun invoke(url: RequestUrlBuilder, it: RequestUrlBuilder) {
        url.url(ApiHelper.stripHttps(apiUrl))
        url.contentType(ContentTypes.Json.json())
        // URL and content type are set before this block, which gives the headers the unstripped
        // apiUrl.
        HttpRequestHelper.post(thisPost) {
            setCustomHeaders(this, apiUrl)
        }
    }
}
