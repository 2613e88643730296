/*
 * Applies setCustomHeaders, parameterised by apiUrl, to whatever Ktor HeadersBuilder it is invoked
 * on.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Implementing (HeadersBuilder) -> Unit makes each instance callable with a builder, like a
 * headers lambda.
 */
class RestoreStreakHeaders5(val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.setCustomHeaders(apiUrl)
    }
}
