/*
 * Ktor header configurator; invoking it runs setCustomHeaders on the given HeadersBuilder with the
 * apiUrl stored at construction.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class UpdateFcmPostRequestHeaders9(
    private val apiUrl: String
) : Function1<HeadersBuilder, Unit> {
    override fun invoke(value: HeadersBuilder) {
        val headers: HeadersBuilder = value
        headers.setCustomHeaders(apiUrl)
    }
}
