/*
 * Adapts setCustomHeaders into a Ktor header-builder function, passing each builder along with the
 * API URL fixed at construction.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import io.ktor.http.HeadersBuilder

class DashboardOffersRequestHeaders(private val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(builder: HeadersBuilder) {
        setCustomHeaders(builder, apiUrl)
    }
}
