/*
 * Wraps setCustomHeaders as a headers lambda, so a request builder can apply the custom headers
 * for apiUrl.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import io.ktor.http.HeadersBuilder

class PostRequestHeaders(private val apiUrl: String?) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.setCustomHeaders(apiUrl)
    }
}
