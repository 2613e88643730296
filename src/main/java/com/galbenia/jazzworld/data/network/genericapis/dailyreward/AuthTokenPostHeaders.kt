/*
 * A function object that fills a Ktor HeadersBuilder for one fixed API URL.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import io.ktor.http.HeadersBuilder
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

class AuthTokenPostHeaders(private val apiUrl: String) : (HeadersBuilder) -> Unit {
    /**
     * Every header comes from setCustomHeaders; this method adds nothing of its own.
     */
    override fun invoke(builder: HeadersBuilder) {
        setCustomHeaders(builder, apiUrl)
    }
}
