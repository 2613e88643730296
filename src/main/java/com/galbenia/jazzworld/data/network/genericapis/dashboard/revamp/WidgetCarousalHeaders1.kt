/*
 * Header-setup function that changes the given Ktor HeadersBuilder in place through
 * setCustomHeaders, using the API URL captured at construction.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import io.ktor.http.HeadersBuilder

import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class WidgetCarousalHeaders1(
    private val apiUrl: String,
) : (HeadersBuilder) -> Unit {
    override fun invoke(customHeaders: HeadersBuilder) {
        customHeaders.setCustomHeaders(apiUrl)
    }
}
