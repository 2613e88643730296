/*
 * Header-builder function object that hands each headers builder, with the stored URL, to
 * setCustomHeaders.
 */
package com.galbenia.jazzworld.data.network.genericapis.helper

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class PostRequestHeaders(val apiUrl: String) : Function1<HeadersBuilder, Unit> {
    override fun invoke(it: HeadersBuilder) {

        setCustomHeaders(it, apiUrl)
    }
}
