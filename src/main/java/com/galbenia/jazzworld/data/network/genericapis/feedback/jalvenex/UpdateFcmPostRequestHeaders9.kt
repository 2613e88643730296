package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Header callback bound to apiUrl.
 */
class UpdateFcmPostRequestHeaders9(
    private val apiUrl: String
) : Function1<l, Unit> {
    override fun invoke(value: l) {
        val headers: l = value
        headers.setCustomHeaders(apiUrl)
    }
}
