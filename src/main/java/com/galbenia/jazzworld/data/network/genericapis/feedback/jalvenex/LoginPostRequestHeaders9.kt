/*
 * Header callback for Ktor: each call applies setCustomHeaders to the given HeadersBuilder using
 * the stored apiUrl.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class LoginPostRequestHeaders9(
    private val apiUrl: String
) : Function1<HeadersBuilder, Unit> {
    override fun invoke(value: HeadersBuilder) {
        val headers: HeadersBuilder = value
        headers.setCustomHeaders(apiUrl)
    }
}
