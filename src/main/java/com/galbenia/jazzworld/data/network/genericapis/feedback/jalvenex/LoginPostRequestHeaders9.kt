package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Same header callback as LoginPostRequestHeaders5, bound to its own apiUrl.
 */
class LoginPostRequestHeaders9(
    private val apiUrl: String
) : Function1<l, Unit> {
    override fun invoke(value: l) {
        val headers: l = value
        // Headers depend only on apiUrl; nothing else is captured.
        headers.setCustomHeaders(apiUrl)
    }
}
