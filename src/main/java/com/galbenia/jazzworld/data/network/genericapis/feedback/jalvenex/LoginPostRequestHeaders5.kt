package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Header callback bound to one apiUrl, so the custom headers match the endpoint being called.
 */
class LoginPostRequestHeaders5(
    private val apiUrl: String
) : Function1<l, Unit> {
    override fun invoke(value: l) {
        val headers: l = value
        // setCustomHeaders receives the same apiUrl the request URL was built from.
        headers.setCustomHeaders(apiUrl)
    }
}
