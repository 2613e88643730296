/*
 * Fills a Ktor HeadersBuilder by calling setCustomHeaders with an apiUrl fixed at construction.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Being a function type, instances can be invoked directly on a builder.
 */
class StreamingDataHeaders5(private val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        setCustomHeaders(headers, apiUrl)
    }
}
