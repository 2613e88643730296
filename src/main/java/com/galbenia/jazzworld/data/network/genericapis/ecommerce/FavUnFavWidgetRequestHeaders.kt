package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import io.ktor.http.HeadersBuilder

/**
 * Adds the custom headers for the fav/unfav widget request.
 */
class FavUnFavWidgetRequestHeaders(
    private val apiUrl: String
) : Function1<HeadersBuilder, Unit> {
    /**
     * Adds to the given builder in place; apiUrl is passed so the headers can depend on the
     * target.
     */
    override fun invoke(headers: HeadersBuilder) {
        setCustomHeaders(headers, apiUrl)
    }
}
