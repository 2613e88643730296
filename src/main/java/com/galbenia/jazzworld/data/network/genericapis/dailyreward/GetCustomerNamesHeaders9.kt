/*
 * Writes request headers into a Ktor HeadersBuilder through setCustomHeaders, keyed by the
 * constructor's apiUrl.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * As a function object, it can be invoked like a lambda: GetCustomerNamesHeaders9(url)(builder).
 */
class GetCustomerNamesHeaders9(val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.setCustomHeaders(apiUrl)
    }
}
