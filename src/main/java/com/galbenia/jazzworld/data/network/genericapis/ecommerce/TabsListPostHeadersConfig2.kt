/*
 * A callable header block for Ktor requests that fills a HeadersBuilder with setCustomHeaders
 * using the apiUrl given at construction.
 */
package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class TabsListPostHeadersConfig2(private val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.setCustomHeaders(apiUrl)
    }

}
