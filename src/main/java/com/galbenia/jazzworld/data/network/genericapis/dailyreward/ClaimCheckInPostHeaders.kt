/*
 * Fills a Ktor HeadersBuilder for a given API URL through the shared setCustomHeaders function.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Implements the function type so an instance can serve as a header block.
 */
class ClaimCheckInPostHeaders(private val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(builder: HeadersBuilder) {
        setCustomHeaders(builder, apiUrl)
    }
}
