/*
 * Passes the held API URL to setCustomHeaders for every HeadersBuilder it is invoked with.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import io.ktor.http.HeadersBuilder

import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * As a (HeadersBuilder) -> Unit, an instance can be passed wherever a header-building lambda is
 * expected.
 */
class WidgetCarousalHeaders9(
    private val apiUrl: String,
) : (HeadersBuilder) -> Unit {
    override fun invoke(customHeaders: HeadersBuilder) {
        customHeaders.setCustomHeaders(apiUrl)
    }
}
