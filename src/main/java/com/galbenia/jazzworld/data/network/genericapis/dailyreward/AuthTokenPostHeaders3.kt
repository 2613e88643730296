/*
 * A callable header setter that delegates all of its work to setCustomHeaders for its URL.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class AuthTokenPostHeaders3(private val apiUrl: String) : (HeadersBuilder) -> Unit {
    /**
     * The same apiUrl is reused on every call.
     */
    override fun invoke(builder: HeadersBuilder) {
        setCustomHeaders(builder, apiUrl)
    }
}
