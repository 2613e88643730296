package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Header callback for the FCM update request, keyed by apiUrl.
 */
class UpdateFcmPostRequestHeaders1(
    private val apiUrl: String
) : Function1<l, Unit> {
    override fun invoke(value: l) {
        val headers: l = value
        // apiUrl is passed as is; an empty URL reaches setCustomHeaders unchanged.
        headers.setCustomHeaders(apiUrl)
    }
}
