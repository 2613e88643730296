package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import app.util.ApiHelper
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

class ECommerceFavUnFavWidgetPostRequestUrl2(
    private val apiUrl: String,
    private val thisPost: HttpRequestBuilder
) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.apply {
            // Only the host is replaced from apiUrl; the path and query already set on url are
            // kept, and the scheme is forced to HTTPS whatever apiUrl says.
            host = ApiHelper.stripHttps(apiUrl)
            protocol = URLProtocol.HTTPS
            // Headers go on thisPost, not on url; the second URLBuilder argument is never used.
            thisPost.headers(FavUnFavWidgetRequestHeaders(apiUrl))
        }
    }
}
