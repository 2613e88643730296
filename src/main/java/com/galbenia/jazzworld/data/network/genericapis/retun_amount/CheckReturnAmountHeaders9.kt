/*
 * Function object that applies setCustomHeaders for its stored apiUrl to whatever HeadersBuilder
 * it is invoked with.
 */
package com.galbenia.jazzworld.data.network.genericapis.retun_amount

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class CheckReturnAmountHeaders9(
    private val apiUrl: String
) : (HeadersBuilder) -> Unit {

    override operator fun invoke(headers: HeadersBuilder) {
        headers.setCustomHeaders(apiUrl)
    }
}
