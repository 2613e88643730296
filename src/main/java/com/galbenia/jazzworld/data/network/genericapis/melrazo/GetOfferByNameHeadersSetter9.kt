/*
 * Callable header setter: each call passes the given Ktor HeadersBuilder and the apiUrl fixed at
 * construction on to setCustomHeaders.
 */
package com.galbenia.jazzworld.data.network.genericapis.melrazo

import io.ktor.http.HeadersBuilder

import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class GetOfferByNameHeadersSetter9(
    private val apiUrl: String,
) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        setCustomHeaders(headers, apiUrl)
    }
}
