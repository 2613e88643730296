package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import app.util.ApiHelper
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

class ECommerceFavUnFavWidgetPostRequestUrl3(
    private val apiUrl: String,
    private val thisPost: HttpRequestBuilder
) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.apply {
            // Host comes from apiUrl after stripHttps, and the scheme is always HTTPS; the path
            // and the unused second argument stay as they are.
            host = ApiHelper.stripHttps(apiUrl)
            protocol = URLProtocol.HTTPS
            // Custom headers for apiUrl are added on the request builder itself.
            thisPost.headers(SetFavUnFavWidgetHeaders9(apiUrl))
        }
    }
}
