/*
 * A callable that runs setCustomHeaders with its stored API URL on whichever Ktor HeadersBuilder
 * it receives.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import io.ktor.http.HeadersBuilder

import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class DashboardOffersHeaders9(
    private val apiUrl: String,
) : (HeadersBuilder) -> Unit {
    override fun invoke(customHeaders: HeadersBuilder) {
        customHeaders.setCustomHeaders(apiUrl)
    }
}
