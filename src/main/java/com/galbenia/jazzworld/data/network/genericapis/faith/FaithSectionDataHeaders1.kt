/*
 * Wraps setCustomHeaders as a function object that fills a Ktor HeadersBuilder for one apiUrl.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class FaithSectionDataHeaders1(private val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        // Each call reuses the constructor's apiUrl.
        setCustomHeaders(headers, apiUrl)
    }
}
