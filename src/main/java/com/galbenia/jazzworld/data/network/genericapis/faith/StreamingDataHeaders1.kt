/*
 * Turns setCustomHeaders into a reusable (HeadersBuilder) -> Unit holding the apiUrl it was built
 * with.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class StreamingDataHeaders1(private val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        // The apiUrl cannot change after construction.
        setCustomHeaders(headers, apiUrl)
    }
}
