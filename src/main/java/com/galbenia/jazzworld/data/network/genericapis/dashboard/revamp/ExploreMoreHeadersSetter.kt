/*
 * Wraps setCustomHeaders as a Ktor header-builder function, applying the API URL supplied at
 * construction to each builder.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.galbenia.jazzworld.data.network.di.setCustomHeaders
import io.ktor.http.HeadersBuilder

class ExploreMoreHeadersSetter(private val apiUrl: String) : (HeadersBuilder) -> Unit {
    override fun invoke(builder: HeadersBuilder) {
        setCustomHeaders(builder, apiUrl)
    }
}
