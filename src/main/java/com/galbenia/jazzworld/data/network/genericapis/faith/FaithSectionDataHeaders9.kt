/*
 * Binds an apiUrl once, then applies setCustomHeaders to whatever HeadersBuilder it is invoked
 * with.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class FaithSectionDataHeaders9(private val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        // Writes into the given builder and returns nothing.
        setCustomHeaders(headers, apiUrl)
    }
}
