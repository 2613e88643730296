/*
 * Holds one apiUrl and hands it, with each HeadersBuilder received, to setCustomHeaders.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class StreamingDataHeaders9(private val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        // The builder is changed in place by setCustomHeaders.
        setCustomHeaders(headers, apiUrl)
    }
}
