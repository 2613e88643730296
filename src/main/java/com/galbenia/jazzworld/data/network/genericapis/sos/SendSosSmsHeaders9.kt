/*
 * Same header callback as the other SOS SMS headers class: hands the HeadersBuilder and the stored
 * apiUrl to setCustomHeaders.
 */
package com.galbenia.jazzworld.data.network.genericapis.sos

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class SendSosSmsHeaders9(
    private val apiUrl: String
) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        setCustomHeaders(headers, apiUrl)
    }
}
