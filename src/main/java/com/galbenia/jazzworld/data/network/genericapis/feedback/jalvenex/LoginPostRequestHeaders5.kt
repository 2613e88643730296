/*
 * Ktor header block invoked with a request's HeadersBuilder; it delegates to setCustomHeaders,
 * passing the apiUrl captured at construction.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class LoginPostRequestHeaders5(
    private val apiUrl: String
) : Function1<HeadersBuilder, Unit> {
    override fun invoke(value: HeadersBuilder) {
        val headers: HeadersBuilder = value
        headers.setCustomHeaders(apiUrl)
    }
}
