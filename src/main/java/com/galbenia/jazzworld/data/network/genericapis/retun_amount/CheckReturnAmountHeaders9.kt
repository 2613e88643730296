package com.galbenia.jazzworld.data.network.genericapis.retun_amount

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Applies setCustomHeaders keyed by apiUrl, so headers follow the endpoint.
 */
class CheckReturnAmountHeaders9(
    private val apiUrl: String
) : (l) -> Unit {

    override operator fun invoke(headers: l) {
        headers.setCustomHeaders(apiUrl)
    }
}
