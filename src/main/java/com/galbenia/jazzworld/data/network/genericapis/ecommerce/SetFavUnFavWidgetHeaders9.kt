/*
 * Applies setCustomHeaders with one fixed API URL to a Ktor HeadersBuilder.
 */
package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import io.ktor.http.HeadersBuilder

/**
 * As a function type, an instance can stand in for a HeadersBuilder lambda.
 */
class SetFavUnFavWidgetHeaders9(private val apiUrl: String) : (HeadersBuilder) -> Unit {

    override fun invoke(headers: HeadersBuilder) {
        headers.setCustomHeaders(apiUrl)
    }
}
