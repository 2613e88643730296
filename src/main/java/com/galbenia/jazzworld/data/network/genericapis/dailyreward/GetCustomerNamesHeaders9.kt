package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Lets setCustomHeaders pick the headers for apiUrl, so they match the URL this request calls.
 */
class GetCustomerNamesHeaders9(val apiUrl: String) : (l) -> Unit {
    override fun invoke(headers: l) {
        headers.setCustomHeaders(apiUrl)
    }
}
