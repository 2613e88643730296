/*
 * Populates a Ktor HeadersBuilder by passing the held apiUrl to the setCustomHeaders extension.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * The class is itself a (HeadersBuilder) -> Unit, so callers can hand it over as a headers lambda.
 */
class RestoreStreakHeaders1(val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.setCustomHeaders(apiUrl)
    }
}
