/*
 * Stores one API URL and, on each call, hands it to setCustomHeaders on the supplied Ktor
 * HeadersBuilder.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import io.ktor.http.HeadersBuilder

import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class WidgetCarousalHeaders5(
    private val apiUrl: String,
) : (HeadersBuilder) -> Unit {
    override fun invoke(customHeaders: HeadersBuilder) {
        customHeaders.setCustomHeaders(apiUrl)
    }
}
