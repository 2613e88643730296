/*
 * Wraps setCustomHeaders as a function value, so a HeadersBuilder can be filled for a stored
 * apiUrl.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Can be passed wherever a (HeadersBuilder) -> Unit is expected.
 */
class FaithSectionDataHeaders5(private val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        setCustomHeaders(headers, apiUrl)
    }
}
