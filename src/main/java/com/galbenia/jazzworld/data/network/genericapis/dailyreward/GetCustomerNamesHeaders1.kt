/*
 * Fills a Ktor request's headers by applying setCustomHeaders with the apiUrl given at
 * construction.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Implementing the function type lets an instance stand wherever a (HeadersBuilder) -> Unit lambda
 * is expected.
 */
class GetCustomerNamesHeaders1(val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.setCustomHeaders(apiUrl)
    }
}
