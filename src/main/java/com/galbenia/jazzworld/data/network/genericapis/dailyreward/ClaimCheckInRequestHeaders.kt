/*
 * A function object that hands a Ktor HeadersBuilder and a fixed API URL to setCustomHeaders.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class ClaimCheckInRequestHeaders(private val apiUrl: String) : (HeadersBuilder) -> Unit {
    /**
     * Repeated calls pass the same URL each time.
     */
    override fun invoke(builder: HeadersBuilder) {
        setCustomHeaders(builder, apiUrl)
    }
}
