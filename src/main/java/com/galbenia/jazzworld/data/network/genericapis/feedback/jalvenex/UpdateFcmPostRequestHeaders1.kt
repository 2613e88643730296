/*
 * Ktor headers block that applies setCustomHeaders to the supplied HeadersBuilder, with the apiUrl
 * passed to its constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class UpdateFcmPostRequestHeaders1(
    private val apiUrl: String
) : Function1<HeadersBuilder, Unit> {
    override fun invoke(value: HeadersBuilder) {
        val headers: HeadersBuilder = value
        headers.setCustomHeaders(apiUrl)
    }
}
