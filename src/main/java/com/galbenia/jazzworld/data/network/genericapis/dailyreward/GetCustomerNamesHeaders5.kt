package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Forwards apiUrl so the customer names request gets headers chosen for its endpoint.
 */
class GetCustomerNamesHeaders5(val apiUrl: String) : (l) -> Unit {
    override fun invoke(headers: l) {
        headers.setCustomHeaders(apiUrl)
    }
}
