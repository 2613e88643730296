package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Sets host and protocol of the fav/unfav widget request and adds the custom headers.
 */
class ECommerceFavUnFavWidgetPostRequestUrl1(
    private val apiUrl: String,
    private val post: HttpRequestBuilder
) : Function2<URLBuilder, URLBuilder, Unit> {
    /**
     * The second URLBuilder argument is ignored. The host is taken from apiUrl via stripHttps;
     * HTTPS is set explicitly, so any scheme in apiUrl has no effect.
     */
    override fun invoke(urlBuilder: URLBuilder, it: URLBuilder) {
        urlBuilder.host = ApiHelper.stripHttps(apiUrl)
        urlBuilder.protocol = URLProtocol.HTTPS
        post.headers { setCustomHeaders(this, apiUrl) }
    }
}
