package com.galbenia.jazzworld.data.network.genericapis.specialservices

import app.util.ApiHelper
import request.HttpClientSource
import request.HttpRequestHelper
import http.ContentTypes
import http.HttpRequestBuilder

// Points the request at apiUrl and attaches the custom headers
class SpecialServicesRepoImpGetSpecialServiceDataInlinedPostRequestDefaultClosure1x9(
    private val apiUrl: String,
    private val httpClientSource: HttpClientSource
) : (HttpRequestBuilder, HttpRequestBuilder) -> Unit {
    /**
     * Sets the URL, then the JSON content type, then the headers. The headers come from the same
     * apiUrl as the URL, so they always match the target.
     */
    override fun invoke(url: HttpRequestBuilder, it: HttpRequestBuilder) {
        // The URL passes through ApiHelper.stripHttps rather than being used as given.
        url.setUrl(ApiHelper.stripHttps(apiUrl))
        url.setContentType(ContentTypes.json())
        HttpRequestHelper.configureHeaders(httpClientSource, SpecialServicesHeaders9(apiUrl))
    }
}
