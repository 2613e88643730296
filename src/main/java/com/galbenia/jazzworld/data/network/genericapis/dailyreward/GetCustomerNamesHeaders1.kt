package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Passes apiUrl through so setCustomHeaders can choose the headers for this endpoint.
 */
class GetCustomerNamesHeaders1(val apiUrl: String) : (l) -> Unit {
    override fun invoke(headers: l) {
        headers.setCustomHeaders(apiUrl)
    }
}
