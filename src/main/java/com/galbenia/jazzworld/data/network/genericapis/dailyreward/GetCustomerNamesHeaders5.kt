/*
 * Adds headers to a Ktor HeadersBuilder by delegating to setCustomHeaders with the stored apiUrl.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Being a (HeadersBuilder) -> Unit, an instance can be passed directly as a headers block.
 */
class GetCustomerNamesHeaders5(val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.setCustomHeaders(apiUrl)
    }
}
